package unnamed;

/**
 * Type that FrameRenderedListener hold or pass on; it declares only what they use.
 */
public interface VideoRenderer {
}
