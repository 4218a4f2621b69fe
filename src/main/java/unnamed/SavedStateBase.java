package unnamed;

/**
 * Base class of FragmentPagerSavedState, SearchSavedState; it holds only what its subclasses use.
 */
public abstract class SavedStateBase {
}
