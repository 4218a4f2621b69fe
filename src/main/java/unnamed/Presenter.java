package unnamed;

/**
 * Type that PresenterHolder, WrappedPresenterHolder hold or pass on; it declares only what they use.
 */
public interface Presenter {
}
