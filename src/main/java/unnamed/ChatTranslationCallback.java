/*
 * Once the translation request finishes, the callback clears the message's pending id. On failure
 * it marks the message as an error and puts the translate label back on the toggle. On success it
 * stores the translated text in the message, caches it per message id, relabels the toggle with
 * the source language, and rebinds the text, time and expand toggle of the holder. Both outcomes
 * hide the progress indicator and make the toggle clickable again, so the user can retry or switch
 * back.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.TranslatedText;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

/**
 * Receives the translation a chat message's translate toggle asked for (MessageClickListener):
 * shows it and keeps it in the fragment's cache, or, without a result, restores the toggle.
 */
public final class ChatTranslationCallback implements ErrorHandler {
    public final ChatFragment fragment;
    public final FriendlyMessage message;
    public final MessageViewHolder holder;

    public ChatTranslationCallback(ChatFragment fragment, FriendlyMessage message, MessageViewHolder holder) {
        this.fragment = fragment;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onTranslated(TranslatedText translatedText) {
        // The pending id is removed before the context check. This way a request that finishes
        // after the fragment detached still stops counting as pending.
        if (message.getId() != null) {
            fragment.pendingMessageIds.remove(message.getId());
        }
        // The fragment may have left the screen while the request ran.
        if (fragment.getContext() == null) {
            return;
        }
        boolean restrictedMode = AppPreferences.isRestrictedMode(fragment.getContext());
        View toggleView = holder.toggleTranslateTextView;
        // A null result and a result without text are handled alike. In both cases the toggle is
        // restored to "translate" and is re-enabled for another attempt.
        if (translatedText == null || translatedText.getTranslatedText() == null) {
            message.setError(true);
            if (toggleView != null) {
                String label = IssLiveUtils.getTranslationLabel(fragment.getContext(), restrictedMode);
                toggleView.setContentDescription(label);
                toggleView.setClickable(true);
                if (toggleView instanceof TextView) {
                    ((TextView) toggleView).setText(label);
                }
            }
            ChatFragment.showTranslateProgress(holder, message, false);
            return;
        }
        message.setError(false);
        // The translated text has to be set on the message before the rebinding below, because
        // bindMessageText reads it from the message.
        message.toggleTranslatedText(translatedText.getTranslatedText(), translatedText.getSoruceLanguage());
        // The original text is cached next to the translation, keyed by the message id.
        ChatFragment.cacheTranslation(fragment, message.getId(), translatedText, message.getText());
        if (toggleView != null) {
            toggleView.setContentDescription(IssLiveUtils.getOriginalLabel(fragment.getContext(), translatedText.getSoruceLanguage(), restrictedMode));
            toggleView.setClickable(true);
            if (toggleView instanceof TextView) {
                ((TextView) toggleView).setText(IssLiveUtils.getShortTitle(fragment.getContext(), translatedText.getSoruceLanguage(), restrictedMode));
            }
        }
        ChatFragment.showTranslateProgress(holder, message, false);
        ChatFragment.bindMessageText(message, fragment, holder);
        ChatFragment.bindMessageTime(message, fragment, holder);
        fragment.bindExpandToggle(holder, message);
    }
}
