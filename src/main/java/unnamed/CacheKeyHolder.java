/*
 * Holds one int id, fixed at construction; equality stays by reference, not by id.
 */
package unnamed;

/** A constant key, told apart from the others by its id. */
public final class CacheKeyHolder {
    public final int id;

    public CacheKeyHolder(int id) {
        this.id = id;
    }
}
