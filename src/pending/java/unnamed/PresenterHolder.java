/*
 * Holder subclass that carries a single Presenter reference.
 */
package unnamed;

public final class PresenterHolder
extends AbstractHolder {
    public final Presenter presenter;

    public PresenterHolder(Presenter presenter) {
        this.presenter = presenter;
    }
}
