package unnamed;

/**
 * Type implemented by ChunkIndex; it declares only what its implementations use.
 */
public interface SeekIndex {
    long getDurationUs();
    SeekPointPair getSeekPoints(long paramLong);
    boolean isSeekable();
}
