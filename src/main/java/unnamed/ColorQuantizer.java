/*
 * Multi-role helper: each instance is built for a single role, chosen either by the Activity
 * constructor (dialogs over that activity) or by the mode passed to the other constructors. On the
 * message dialog path, callers set the button fields before calling show, and buildDialog uses the
 * first filled pair of labels. On the Activity path, HTML strings are rendered in scrollable alert
 * dialogs, and the privacy policy is loaded from the database after its dialog appears. As a
 * ValueEventListener it completes the id lookup of mode 14 through the callback in fourth. It
 * completes the blocking TLE read of mode 23 by filling the holders and releasing the latch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatUserValue;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Several small app helpers behind one name; mode selects the role.
 * <ul>
 * <li>mode 1: a plain message dialog (title, message, up to two buttons), shown on a context or
 * through a FragmentManager;</li>
 * <li>an Activity: the chat rules, terms and privacy policy dialogs;</li>
 * <li>mode 14: reads a chat user's internal id (userId/&lt;email&gt;) for UserDirectory's id
 * cache;</li>
 * <li>mode 23: reads the stationsTLE node for TlePassHelper's blocking fetch.</li>
 * </ul>
 */
public final class ColorQuantizer implements ValueEventListener {
    /**
     * Preference key for the privacy acceptance stored on this device; the accept button writes it
     * and isAccepted reads it.
     */
    public static final String PREF_PRIVACY_ACCEPTED = "chat_privacy_policy_accepted";

    public final int mode;
    public Activity activity;
    public Object callback;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public String firstButtonLabel;
    public DialogInterface.OnClickListener firstButtonAction;
    public String secondButtonLabel;
    public DialogInterface.OnClickListener secondButtonAction;

    /**
     * Used for the message dialog role. The boolean is ignored, and all holder and button fields
     * start null.
     */
    public ColorQuantizer(int mode, boolean unused) {
        this.mode = mode;
    }

    /**
     * Mode 0 marks the Activity role. Every dialog method on that path reads activity, so it must
     * be non-null; showReportDialog replaces it.
     */
    public ColorQuantizer(Activity activity) {
        this.mode = 0;
        this.activity = activity;
    }

    /**
     * onDataChange and onCancelled cast the five objects by position, so their order must match
     * the roles listed for mode 14 or 23.
     */
    public ColorQuantizer(Object first, Object second, Object third, Object fourth, Object fifth, int mode, boolean unused) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    // ---- mode 1: message dialog ----

    public void show(Object host, String title, String message) {
        // A FragmentManager host gets a retained DialogFragment that builds the dialog through
        // this instance. A host that is neither a FragmentManager nor a Context is ignored, and
        // nothing is shown.
        if (host instanceof FragmentManager) {
            MessageDialog dialog = new MessageDialog();
            dialog.owner = this;
            dialog.setRetainInstance(true);
            dialog.title = title;
            dialog.message = message;
            dialog.show((FragmentManager) host, "ColorQuantizerDialog");
        } else if (host instanceof Context) {
            buildDialog((Context) host, title, message).show();
        }
    }

    public void showDialog(Context context, String title, String message) {
        show(context, title, message);
    }

    public void showMessage(Context context, String title, String message) {
        show(context, title, message);
    }

    public AlertDialog buildDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // The firstButton pair takes precedence over the positive/negative pair. A second or
        // negative button is only added when the first or positive label of its pair is set. With
        // no labels at all, a single OK button closes the dialog.
        if (firstButtonLabel != null) {
            builder.setPositiveButton(firstButtonLabel, firstButtonAction);
            if (secondButtonLabel != null) {
                builder.setNegativeButton(secondButtonLabel, secondButtonAction);
            }
        } else if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
        } else {
            builder.setPositiveButton(context.getString(R.string.ok), null);
        }
        return builder.create();
    }

    /** The message dialog when it is shown through a FragmentManager. */
    public static class MessageDialog extends DialogFragment {
        public ColorQuantizer owner;
        public String title;
        public String message;

        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            // When the fragment exists without an owner, a fresh mode-1 instance builds the
            // dialog, so only the default OK button appears, not the labels and listeners set on
            // the first owner.
            if (owner == null) {
                owner = new ColorQuantizer(1, false);
            }
            return owner.buildDialog(requireContext(), title, message);
        }
    }

    // ---- Activity: chat rules, terms and privacy policy ----

    public void show() {
        // show() and P() are aliases of showChatRules and likewise need the Activity role.
        showChatRules();
    }

    public void P() {
        showChatRules();
    }

    public void showChatRules() {
        showHtml(activity.getString(R.string.chat_rules_title), activity.getString(R.string.chat_rules_text));
    }

    public void showChatTips() {
        showHtml(activity.getString(R.string.chat_tips_title), activity.getString(R.string.chat_tips_text));
    }

    /** Explains how to report a message or user; the host is the activity that shows it. */
    public void showReportDialog(Activity host) {
        // Replaces activity, so later calls on this instance also use this host.
        this.activity = host;
        showHtml(host.getString(R.string.report), host.getString(R.string.chat_report_text));
    }

    public void showTerms() {
        showHtml(activity.getString(R.string.chat_terms_title), activity.getString(R.string.chat_terms_text));
    }

    /**
     * The policy text is read from the database node privacyPolicy; the accept button shows until
     * the user has accepted it on this device.
     */
    public void showPrivacyPolicy(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding converted to pixels; on a screen with density 2.0, pad is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView textView = new TextView(context);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Button accept = new Button(context);
        accept.setText(R.string.chat_privacy_accept);
        // Hidden at first. The button is passed with the text view to the listener chain below,
        // which receives the policy text.
        accept.setVisibility(View.GONE);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(textView);
        // Height 0 with weight 1 lets the scrolling text take only the space left after the
        // button, so the button stays on screen for a long policy.
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(accept);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.chat_privacy_title)
                .setView(layout)
                .setPositiveButton(R.string.ok, null)
                .create();
        // Acceptance is stored before the dialog closes, so from then on isAccepted reports true
        // for any instance whose activity is set.
        accept.setOnClickListener(v -> {
            AppPreferences.setBooleanPreference(context, PREF_PRIVACY_ACCEPTED, true);
            accept.setVisibility(View.GONE);
            dialog.dismiss();
        });
        // The text view, button and activity are wrapped in ChatStatsRepository and then
        // TranslationHelper, and MultiCallbackHandler in mode 0 receives the single read of
        // privacyPolicy through them.
        ChatStatsRepository repository = new ChatStatsRepository(this, textView, accept, activity);
        TranslationHelper holder = new TranslationHelper(null, null, null, repository);
        FirebaseDatabase.getInstance().getReference("privacyPolicy")
                .addListenerForSingleValueEvent(new MultiCallbackHandler(holder, 0));
        // The dialog is shown before the read returns, so the text view stays empty until the
        // database answers.
        dialog.show();
    }

    /** Whether the privacy policy was accepted on this device (the owner's activity is read). */
    public static boolean isAccepted(ColorQuantizer owner) {
        // Returns false without reading preferences when the owner or its activity is null, and
        // false when the key was never written.
        return owner != null && owner.activity != null
                && AppPreferences.getBooleanPreference(owner.activity, PREF_PRIVACY_ACCEPTED, false);
    }

    private void showHtml(String title, String html) {
        TextView textView = new TextView(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        // The string is parsed as HTML, and links in it become tappable through
        // LinkMovementMethod.
        textView.setText(Html.fromHtml(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(textView);
        new AlertDialog.Builder(activity).setTitle(title).setView(scroll)
                .setPositiveButton(R.string.ok, null).show();
    }

    // ---- modes 14 and 23: database reads ----

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        switch (mode) {
            case 14: {
                // first: UserDirectory, second: ChatUserValue, third: user id, fourth: the id callback,
                // fifth: the email key.
                UserDirectory directory = (UserDirectory) first;
                ChatUserValue user = (ChatUserValue) second;
                Object value = snapshot.getValue();
                // Any stored value is turned into its string form, so a numeric id 42 becomes
                // "42"; a missing node gives null.
                String internalId = value != null ? String.valueOf(value) : null;
                // The cache and the user object are only updated when an id was found and the user
                // has an email; the stored time is device time.
                if (internalId != null && user.getEmail() != null) {
                    ((HashMap) directory.internalIdsByEmail).put(user.getEmail(), internalId);
                    ((HashMap) directory.cacheTimesByEmail).put(user.getEmail(), System.currentTimeMillis());
                    user.setInternalId(internalId);
                }
                ((DispatchingTask) fourth).runOnUi(internalId);
                return;
            }
            case 23: {
                // first: the TLE parser, second: the error holder, third: app context,
                // fourth: the result holder, fifth: the latch the caller waits on.
                // The node's TLE is read in any of its stored forms and cached for the pass code.
                String tle = IssDataUtil.parseTleFromFirebase((IssDataUtil) first, snapshot.getValue());
                // An empty parse result is neither cached nor returned: the result holder gets
                // null, and the waiting caller sees no TLE and no error.
                if (!tle.isEmpty()) {
                    IssDataUtil.saveTleToCache((Context) third, tle);
                }
                ((AtomicReference<String>) fourth).set(tle.isEmpty() ? null : tle);
                ((CountDownLatch) fifth).countDown();
                return;
            }
            default:
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        switch (mode) {
            case 14:
                Log.e("InternalIdManager", "Internal id read cancelled: " + error.getMessage());
                ((DispatchingTask) fourth).runOnUi(null);
                return;
            case 23:
                ((AtomicReference<Exception>) second).set(error.toException());
                ((CountDownLatch) fifth).countDown();
                return;
            default:
        }
    }
}
