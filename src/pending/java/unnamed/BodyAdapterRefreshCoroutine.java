/*
 * Coroutine body that reloads the emoji picker's body items from the host and redraws its adapter.
 * create builds a fresh instance bound to a new continuation. invoke creates one instance and runs
 * its invokeSuspend once, then returns Unit. The only shared state is the host's bodyItems list
 * and bodyAdapter.
 */
package unnamed;

public final class BodyAdapterRefreshCoroutine extends CoroutineLambda implements BinaryInvoker {
    public final EmojiPickerState host;

    public BodyAdapterRefreshCoroutine(EmojiPickerState emojiPickerState, CoroutineContinuation continuation) {
        super(2, continuation);
        this.host = emojiPickerState;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation continuation) {
        return new BodyAdapterRefreshCoroutine(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BodyAdapterRefreshCoroutine coroutine = (BodyAdapterRefreshCoroutine) create((CoroutineScopeHandle) obj, (CoroutineContinuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        final EmojiPickerState emojiPickerState = this.host;
        // The list is replaced before the adapter is notified, so the redraw happens after the
        // reload has finished.
        emojiPickerState.bodyItems = emojiPickerState.loadBodyItems();
        androidx.recyclerview.widget.g bodyAdapter = emojiPickerState.bodyAdapter;
        if (bodyAdapter != null) {
            bodyAdapter.notifyDataSetChanged();
            return UnitValue.INSTANCE;
        }
        // If bodyAdapter is still null, it is reported by name through throwUninitialized. If that
        // call returns, the throw null that follows raises a NullPointerException.
        KotlinChecks.throwUninitialized("bodyAdapter");
        throw null;
    }
}
