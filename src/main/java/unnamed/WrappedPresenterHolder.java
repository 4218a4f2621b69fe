/*
 * BaseSubscriber subclass that keeps a Presenter next to the IdentityKey given to its superclass.
 */
package unnamed;

public final class WrappedPresenterHolder extends BaseSubscriber {
    public final Presenter presenter;

    public WrappedPresenterHolder(Presenter presenter, IdentityKey identityKey) {
        super(identityKey);
        this.presenter = presenter;
    }
}
