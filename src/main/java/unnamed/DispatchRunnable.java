package unnamed;

/**
 * Hands a telemetry stream result to the client's listener on the main thread: kind 28 an update
 * (a TelemetryValues copy), kind 29 an error line. The library kinds are in DispatchRunnableLib.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public DispatchRunnable(Object target, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        StreamSessionClient.Listener listener = (StreamSessionClient.Listener) ((StreamSessionClient) this.target).listener;
        // Without a listener, for example after the screen stopped the stream, the result is dropped.
        if (listener == null) {
            return;
        }
        switch (this.kind) {
            case 28:
                listener.onTelemetry((TelemetryValues) this.payload);
                return;
            default:
                listener.onStreamError((String) this.payload);
                return;
        }
    }
}
