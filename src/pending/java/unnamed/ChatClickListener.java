/*
 * Handles clicks for several chat, moderation and feedback screens through one listener class,
 * with the `kind` value fixed at construction choosing the action. The three Object fields hold
 * that action's context. `onClick` casts them to the types its branch expects, so a listener built
 * with a kind that does not match its arguments fails with a ClassCastException on click. Kinds 0
 * and 6 show a themed popup of a message's links anchored to a view. Kinds 1, 3 and any unmatched
 * kind open a profile view. Kind 2 starts a translation, kind 4 shows a feedback dialog, and kind
 * 5 sends feedback and closes its dialog.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ReportedUsersAcitivy;
import com.talnotor.iss_free.entity.FlaggedMessagesValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;
import com.talnotor.iss_free.tv.TvSettingsActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import java.util.List;

public final class ChatClickListener implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int kind;
    /**
     * Context for the action: an activity, view, view holder or flagged entry, depending on
     * `kind`.
     */
    public final Object first;
    /**
     * Secondary context for the action, usually the `FriendlyMessage` clicked; for kind 5 the
     * `EditText` holding feedback, and for kind 2 the text view being translated.
     */
    public final Object second;
    /**
     * Object that owns the action, such as a fragment, adapter, controller or, for kind 5, the
     * `AlertDialog` dismissed after sending.
     */
    public final Object owner;

    /**
     * Fits kinds 4 and 5: the activity goes to `first`, the value (an `EditText` for kind 5) to
     * `second`, and the dialog to `owner`.
     */
    public ChatClickListener(Activity activity, Object value, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.first = activity;
        this.second = value;
        this.owner = dialog;
    }

    /**
     * Stores `listOwner` as `owner` and the other two values in the same order as given.
     */
    public ChatClickListener(MessageListOwner listOwner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = listOwner;
        this.first = first;
        this.second = second;
    }

    /**
     * The argument order is swapped on storage: `message` goes to `second` and `item` to `first`,
     * matching branches that read the message from `second`.
     */
    public ChatClickListener(Object owner, FriendlyMessage message, androidx.recyclerview.widget.p item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.second = message;
        this.first = item;
    }

    /**
     * Always builds a kind 2 (translation) listener: the status view is stored in `first` and the
     * text to translate in `second`.
     */
    public ChatClickListener(TranslationController controller, TextView statusView, TextView textView, MainActivity activity) {
        this.kind = 2;
        this.owner = controller;
        this.first = statusView;
        this.second = textView;
    }

    @Override
    public final void onClick(View view) {
        // Any `kind` outside 0 to 6 falls through to `default`, which opens a profile from the
        // unread messages list.
        switch (this.kind) {
            case 0:
                {
                    ChatFragment fragment = (ChatFragment) this.owner;
                    View anchor = (ViewGroup) this.first;
                    // A null anchor or one not attached to a window makes the click do nothing,
                    // since the popup needs a live anchor.
                    if (anchor != null && anchor.isAttachedToWindow()) {
                        List<String> extractedUrls = ((FriendlyMessage) this.second).getExtractedUrls();
                        // A message with no extracted links shows no menu at all.
                        if (extractedUrls != null && extractedUrls.size() != 0) {
                            ThemedContextWrapper themedContext = new ThemedContextWrapper(fragment.getContext(), R.style.ThemeOverlay_Chat_PopupMenu);
                            AnchoredPopupMenu popupMenu = new AnchoredPopupMenu(themedContext, anchor, 0);
                            popupMenu.getMenuInflater().inflate(R.menu.chat_message_open_links_menu, popupMenu.menu);
                            // The menu handler receives the fragment and the same URL list that
                            // filled this menu.
                            popupMenu.onMenuItemClickListener = new OpenLinkMenuListener(fragment, extractedUrls);
                            popupMenu.show();
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Takes the message from the flagged entry and the avatar view from the holder
                    // so the profile dialog can reuse the shown image.
                    FriendlyMessage message = ((FlaggedMessagesValue) this.first).getMessage();
                    CircleImageView messengerImageView = ((MessageViewHolder) this.second).messengerImageView;
                    ChatViolationsDialogFragment.showProfileDialog((ChatViolationsDialogFragment) this.owner, message,
                            messengerImageView);
                    return;
                }
            case 2:
                {
                    TextView statusView = (TextView) this.first;
                    TextView textView = (TextView) this.second;
                    TranslationController controller = (TranslationController) this.owner;
                    Context context = (MainActivity) controller.activity;
                    try {
                        // The status view shows the "translating" text and stops taking clicks, so
                        // repeated taps start no new translation from it.
                        statusView.setText(context.getString(R.string.translating));
                        statusView.setClickable(false);
                        TextTranslator translator = new TextTranslator(context);
                        translator.translate(textView.getText().toString());
                        // The callback gets the controller and both views so it can act on them
                        // when the translation returns.
                        translator.listener = new TranslationCallback(controller, textView, statusView, 0);
                    } catch (Exception exception) {
                        // Failures while starting a translation are recorded and not rethrown, so
                        // the click never crashes the screen.
                        CrashReporter.getInstance().recordException(exception);
                    }
                    AppTracker.getInstance();
                    return;
                }
            case 3:
                {
                    FriendlyMessage message = (FriendlyMessage) this.second;
                    CircleImageView userImageView = ((ReportAbuseViewHolder) this.first).avatarView;
                    FragmentActivity activity = (ReportedUsersAcitivy) ((ReportedUsersAdapter) this.owner).activity;
                    // Builds the dialog only when the adapter's activity passes the usability
                    // check; otherwise the click is ignored.
                    if (ActivityUtils.isActivityUsable(activity)) {
                        try {
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            ProfileDialogFragment dialog = new ProfileDialogFragment();
                            dialog.avatar = ImageViewUtils.extractImage(userImageView);
                            dialog.message = message;
                            // With no signed-in user, the user fields on the dialog are left
                            // unset; only the avatar, message and user context are filled.
                            if (user != null) {
                                dialog.userName = user.getDisplayName();
                                dialog.userEmail = user.getEmail();
                                // A missing photo URL is stored as an empty string rather than
                                // null.
                                dialog.userPhotoUrl = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "";
                                dialog.userId = user.getUid();
                            }
                            dialog.userContext = UserContext.from(activity);
                            dialog.show(activity.getSupportFragmentManager(), "profileDialogFragment");
                        } catch (Exception e) {
                            CrashReporter.getInstance().recordException(e);
                        }
                    }
                    return;
                }
            case 4:
                {
                    Activity activity = (Activity) this.first;
                    // Only a `TvSettingsActivity` gets an extra action passed into the feedback
                    // callback; other activities pass null.
                    RunnableAction tvAction = activity instanceof TvSettingsActivity ? new RunnableAction(this, 28) : null;
                    FeedbackHelper.showFeedbackDialog(activity, new CallbackAction(this, tvAction, false, 12));
                    return;
                }
            case 5:
                {
                    Activity activity = (Activity) this.first;
                    // Sends the text in `second` first, then dismisses the dialog held in `owner`.
                    FeedbackHelper.sendFeedback((EditText) this.second, activity);
                    ((AlertDialog) this.owner).dismiss();
                    return;
                }
            case 6:
                {
                    // Same flow as kind 0, but for the unread messages screen and its own menu
                    // handler.
                    UnreadMessagesFragment fragment = (UnreadMessagesFragment) this.owner;
                    View anchor = (ViewGroup) this.first;
                    if (anchor != null && anchor.isAttachedToWindow()) {
                        List<String> extractedUrls = ((FriendlyMessage) this.second).getExtractedUrls();
                        if (extractedUrls != null && extractedUrls.size() != 0) {
                            ThemedContextWrapper themedContext = new ThemedContextWrapper(fragment.getContext(), R.style.ThemeOverlay_Chat_PopupMenu);
                            AnchoredPopupMenu popupMenu = new AnchoredPopupMenu(themedContext, anchor, 0);
                            popupMenu.getMenuInflater().inflate(R.menu.chat_message_open_links_menu, popupMenu.menu);
                            popupMenu.onMenuItemClickListener = new UnreadOpenLinkMenuListener(fragment, extractedUrls);
                            popupMenu.show();
                        }
                    }
                    return;
                }
            default:
                {
                    // Opens the profile of the message in `second` using the avatar from the view
                    // holder in `first`.
                    CircleImageView messengerImageView = ((MessageViewHolder) this.first).messengerImageView;
                    UnreadMessagesFragment.openProfile((UnreadMessagesFragment) this.owner,
                            (FriendlyMessage) this.second, messengerImageView);
                    return;
                }
        }
    }
}
