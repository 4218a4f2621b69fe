/*
 * A Runnable that delivers a stored message to a callback when run: kind 0 calls onSuccess and any
 * other kind calls onError. This lets the result be handed to an executor or handler and delivered
 * later.
 */
package unnamed;

public final class ResultDispatcher implements Runnable {
    public final int kind;
    public final ResultCallback3 callback;
    public final String message;

    public ResultDispatcher(ResultCallback3 callback, String message, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.onSuccess(message);
                break;
            default:
                callback.onError(message);
        }
    }
}
