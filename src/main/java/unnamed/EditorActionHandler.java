/*
 * Routes IME editor actions from text fields to one of several screens, with the integer kind
 * fixed at construction choosing the branch on every callback. Each kind reacts only to particular
 * action ids. The boolean returned tells the TextView whether the action was consumed, so the
 * default IME behaviour is either skipped or kept.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

import java.lang.ref.WeakReference;

/**
 * The action chooses the branch and the type target is cast to. Action 0 needs a ChatFragment, 1 a
 * ChatViolationsDialogFragment, 2 a ManualLocationActivity, 3 a ClickHandler, 5 a DeferredAction. A mismatch throws
 * ClassCastException. Kind 4 and the rest, which nothing in the tree starts, are in EditorActionHandlerLib.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Fixed for the listener's lifetime; together with target it decides both the branch taken and
     * the cast applied in onEditorAction.
     */
    public final int action;
    public final Object target;

    public EditorActionHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Starts true and is cleared on every path that does not act, so returning it reports
        // whether the event was consumed; false lets default IME handling proceed.
        boolean handled = true;
        switch (this.action) {
            case 0:
                // 4 is the IME send action; a disabled send button leaves the action unconsumed,
                // so nothing is sent.
                if (actionId == 4) {
                    ChatFragment chatFragment = (ChatFragment) this.target;
                    if (chatFragment.sendButton.isEnabled()) {
                        chatFragment.sendButton.performClick();
                        chatFragment.hideKeyboard(chatFragment.messageEditText);
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                return handled;
            case 1:
                if (actionId == 4) {
                    ChatViolationsDialogFragment chatViolationsDialogFragment = (ChatViolationsDialogFragment) this.target;
                    if (chatViolationsDialogFragment.sendButton.isEnabled()) {
                        chatViolationsDialogFragment.sendButton.performClick();
                        View messageView = chatViolationsDialogFragment.messageEditText;
                        // Hiding the keyboard is best effort: any exception, such as getContext()
                        // returning null on a detached fragment, is swallowed after the click has
                        // already run.
                        try {
                            ((InputMethodManager) chatViolationsDialogFragment.getContext().getSystemService("input_method")).hideSoftInputFromWindow(messageView.getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                return handled;
            case 2:
                // Accepts search (3), done (6) or a key event with a checked action code, and only
                // when the field holds non-empty text.
                if ((actionId == 3 || actionId == 6 || keyEvent != null && keyEvent.getAction() == 0
                        || keyEvent != null && keyEvent.getAction() == 66) && textView != null
                        && !textView.getText().toString().isEmpty()) {
                    ManualLocationActivity activity = (ManualLocationActivity) this.target;
                    // The task reaches the activity only through a WeakReference, so a pending
                    // task does not keep a finished activity reachable.
                    MultiPurposeAsyncTask task = new MultiPurposeAsyncTask(1);
                    task.owner = new WeakReference<>(activity);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                // Returns false even after starting the task, leaving the event to default
                // handling.
                return false;
            case 3:
                // 6 is the done action; the click handler receives the TextView itself as the
                // clicked view.
                if (actionId == 6) {
                    ((ClickHandler) this.target).onClick(textView);
                    return handled;
                }
                return false;
            case 5:
                // The TV restore dialog's email field: the done key runs the restore.
                if (actionId == 6) {
                    ((DeferredAction) this.target).run();
                    return handled;
                }
                return false;
            // Any unlisted kind leaves the event unconsumed.
            default:
                return false;
        }
    }
}
