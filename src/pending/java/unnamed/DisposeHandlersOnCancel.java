/*
 * On failure, calls finish on the handler of each DisposableHandler in array order.
 */
package unnamed;

public final class DisposeHandlersOnCancel implements CancelListener {
    public final DisposableHandler[] handlers;

    public DisposeHandlersOnCancel(DisposableHandler[] handlerArray) {
        this.handlers = handlerArray;
    }

    @Override
    public final void onFailure(Throwable ignored) {
        disposeHandlers();
    }

    @Override
    public final String toString() {
        // Arrays print with Object.toString, so this shows the array's type and hash, not the
        // handlers.
        return "DisposeHandlersOnCancel[" + handlers + "]";
    }

    public final void disposeHandlers() {
        DisposableHandler[] handlerList = handlers;
        for (DisposableHandler handler : handlerList) {
            Finishable handlersHandler = handler.handler;
            if (handlersHandler == null) {
                // A null handler ends the loop by throwing, so handlers after it are left
                // unfinished.
                Preconditions3.throwUninitialized("handle");
                throw null;
            }
            handlersHandler.finish();
        }
    }
}
