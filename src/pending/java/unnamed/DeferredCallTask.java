/*
 * Callable that forwards an event id and payload to the owner's session listener unless the
 * owner's uncaught-exception handler is currently handling; it always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DeferredCallTask implements Callable {
    public final SessionController owner;
    public final String payload;
    public final long id;
    public DeferredCallTask(SessionController ownerApi, long id, String payload) {
        owner=ownerApi;this.id=id;this.payload=payload;}
    @Override
    public final Object call(){
        // A missing handler counts as not handling, so the event is delivered.
        UncaughtHandler handler=owner.uncaughtHandler;

        // Skip while an uncaught exception is being handled
        if (handler == null || !handler.handling.get()) {
            ((SessionListener)owner.logHolder.delegate).onEvent(id, payload);
        }

        return null;
    }
}
