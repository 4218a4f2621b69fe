/*
 * Immutable pair that carries a PresenterHandle and a WrappedPresenterHolder together as one
 * value.
 */
package unnamed;

public final class DualHandle {
    public final PresenterHandle first;
    public final WrappedPresenterHolder second;

    public DualHandle(PresenterHandle first, WrappedPresenterHolder second) {
        this.first = first;
        this.second = second;
    }
}
