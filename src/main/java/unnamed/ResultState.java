package unnamed;

/**
 * Base class of ClosedState, ResultWrapper; it holds only what its subclasses use.
 */
public abstract class ResultState {
}
