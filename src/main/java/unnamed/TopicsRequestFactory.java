package unnamed;

/**
 * Base class of ObservationTopicsRequestFactory; it holds only what its subclasses use.
 */
public abstract class TopicsRequestFactory {
}
