package unnamed;

/**
 * Base class of RefusedStreamReset; it holds only what its subclasses use.
 */
public abstract class StreamHandlerBase {
}
