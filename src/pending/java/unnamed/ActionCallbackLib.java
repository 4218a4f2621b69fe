/*
 * Turns the single argument of invoke into an action on objects held in owner and extra, which
 * each branch casts to the types its kind expects, so an owner or extra of the wrong type fails
 * with a ClassCastException. The completion branches take a Throwable that is null on normal
 * completion, and the scrolling branch takes a category number. invoke returns Unit on every
 * normal path. Kind 0 leaves the completer's references cleared once its future accepts a failure,
 * and the default kind leaves the channel closed with its queue emptied.
 */
package unnamed;

import kotlin.Unit;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.concurrent.CancellationException;

/**
 * kind selects the behaviour: 0 completes a future, 1 scrolls the emoji picker, 2 removes a
 * pending callback, any other value shuts down the channel.
 */
// Holds the ActionCallback kinds; all of them are bundled library code (androidx concurrent futures,
// emoji picker, DataStore), which only library code starts.
public final class ActionCallbackLib extends LambdaBase implements ValueMapper {
    /**
     * Fixed in the constructor and never changed, so one instance always takes the same branch of
     * invoke.
     */
    public final int kind;
    /**
     * Completer, picker state, view container or completion callback, depending on kind.
     */
    public final Object owner;
    /**
     * Deferred, grid layout manager, pending task or helper holding the channel, depending on
     * kind.
     */
    public final Object extra;

    public ActionCallbackLib(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.owner = obj;
        this.extra = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Taken once so each branch that returns normally gives back the same Unit value.
        Unit unitValue2 = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The cast accepts null, which the check below treats as normal completion.
                Throwable th = (Throwable) obj;
                FutureCompleter completer = (FutureCompleter) this.owner;
                // attemptedSetting is set first in both failure branches. The references are
                // cleared only if the future accepted the cancellation or the exception.
                if (th != null) {
                    if (th instanceof CancellationException) {
                        completer.attemptedSetting = true;
                        CompleterFuture future = completer.future;
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null;
                            completer.future = null;
                            completer.cancellationListener = null;
                        }
                    } else {
                        completer.attemptedSetting = true;
                        CompleterFuture future2 = completer.future;
                        if (future2 != null && future2.delegate.setException(th)) {
                            completer.tag = null;
                            completer.future = null;
                            completer.cancellationListener = null;
                        }
                    }
                } else {
                    // A null throwable means the deferred finished normally, so getCompleted can
                    // be read.
                    completer.set(((DeferredCoroutine) this.extra).getCompleted());
                }
                return unitValue2;
            case 1:
                // A null argument throws NullPointerException here.
                int intValue = ((Number) obj).intValue();
                EmojiPickerState emojiPickerState = (EmojiPickerState) this.owner;
                EmojiItemList emojiItemList = emojiPickerState.pickerItems;
                if (emojiItemList != null) {
                    // After mapping the category to a position, recents are refreshed only when
                    // that position is the start of the recent group. An unset item list or group
                    // throws.
                    int position = emojiItemList.categoryPosition(intValue);
                    // pickerItems is read again after categoryPosition and must still be set, or
                    // the branch throws.
                    EmojiItemList emojiItemList2 = emojiPickerState.pickerItems;
                    if (emojiItemList2 != null) {
                        ItemGroup itemGroup = emojiPickerState.recentItemGroup;
                        if (itemGroup == null) {
                            Preconditions3.throwUninitialized("recentItemGroup");
                            throw null;
                        } else if (position == emojiItemList2.rangeOf(itemGroup).start) {
                            HttpUtils.launch(emojiPickerState.scope, null, null, new RefreshRecentJob(emojiPickerState, null), 3);
                        }
                        ((GridLayoutManager) this.extra).E(position, 0);
                        // Invalidation follows the scroll on every path that reaches it, including
                        // the refresh path.
                        emojiPickerState.invalidate();
                        return unitValue2;
                    }
                    Preconditions3.throwUninitialized("emojiPickerItems");
                    throw null;
                }
                Preconditions3.throwUninitialized("emojiPickerItems");
                throw null;
            // Removes the pending task so it never runs after this point.
            case 2:
                ((ViewContainer) this.owner).handler.removeCallbacks((TaskRunnable3) this.extra);
                // Kind 2 ignores the argument of invoke.
                return unitValue2;
            default:
                // th2 may be null; the same value goes to the callback, to close and to the acks.
                Throwable th2 = (Throwable) obj;
                ((OnCompleteCallback) this.owner).invoke(th2);
                // After closing the channel, the loop drains every queued message. Each pending
                // update fails with the cause, or with a CancellationException when there is none,
                // so no ack is left incomplete. Draining stops at an empty or closed result.
                TranslationHelper translationHelper = (TranslationHelper) this.extra;
                ((ActorChannel) translationHelper.context).close(false, th2);
                Unit received;
                do {
                    Object message = ((ActorChannel) translationHelper.context).tryReceive();
                    if (message instanceof ClosedResult) {
                        message = null;
                    }
                    // received is reset on each pass and set to Unit only when a message was
                    // taken, which is the loop's continue condition.
                    received = null;
                    if (message != null) {
                        CollectorEvent collectorEvent = (CollectorEvent) message;
                        // Events other than UpdateMessage are still taken off the queue, but
                        // nothing is done with them.
                        if (collectorEvent instanceof UpdateMessage) {
                            UpdateMessage updateMessage = (UpdateMessage) collectorEvent;
                            // When th2 is null a new CancellationException is made per message, so
                            // no two acks share one instance.
                            Throwable cause = th2 == null
                                    ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                    : th2;
                            updateMessage.ack.completeExceptionally(cause);
                        }
                        received = unitValue2;
                    }
                } while (received != null);
                return Unit.INSTANCE;
        }
    }
}
