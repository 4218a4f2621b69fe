/*
 * Declares lookup, membership, removal, current-item and size operations over MediaItem entries.
 */
package unnamed;

public interface MediaCollection extends Iterable, Collection2 {
    Object find(MediaItem obj);

    Object current();

    boolean contains(MediaItem obj);

    Object remove(MediaItem obj);

    Object size();
}
