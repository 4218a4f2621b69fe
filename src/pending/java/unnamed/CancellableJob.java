/*
 * A contract for a disposable job that can be cancelled with a cause and reports its parent.
 */
package unnamed;

public interface CancellableJob extends Disposable {
    boolean cancelWithCause(Throwable th);

    ParentJob getParent();
}
