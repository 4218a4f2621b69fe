/*
 * Mutable pair of a boolean flag and a long timestamp, without logic.
 */
package unnamed;

public final class FlagTimestamp {
    public boolean flag;
    public long timestamp;
    public FlagTimestamp() {}
}
