package unnamed;

/**
 * Base class of WrappedPresenterHolder; it holds only what its subclasses use.
 */
public abstract class BaseSubscriber {
    public IdentityKey identityKey;

    public BaseSubscriber(IdentityKey identityKey) {
        this.identityKey = identityKey;
    }

}
