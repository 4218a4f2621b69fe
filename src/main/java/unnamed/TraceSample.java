package unnamed;

/**
 * Type that FrameEncoder hold or pass on; it declares only what they use.
 */
public interface TraceSample {
}
