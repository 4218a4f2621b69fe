/*
 * Each message is in one of three states: translated (a tap swaps the text shown), waiting (its id
 * is in the adapter's translatedIds, and a tap is ignored), or untranslated (a tap sends a
 * request). The id set on the adapter is the shared waiting marker. Every change is followed by
 * notifyDataSetChanged so the rows redraw from it, and onTranslated, which TranslationHelper calls
 * through this ErrorHandler, clears the marker.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.TranslatedText;

/**
 * The translate toggle of a reported message (MultiTypeAdapter2 variant 0): shows the original
 * again, or asks for the translation and marks the message as translating until it arrives.
 */
public final class TranslationHolder implements View.OnClickListener, ErrorHandler {
    public final MultiTypeAdapter2 adapter;
    /** The row: a ReportAbuseViewHolder here, a MessageViewHolder for a flagged message (DispatchHolder). */
    public final Object viewHolder;
    /** For a flagged message of the violations dialog: that dialog and the FlaggedMessagesValue. */
    public Object fragment;
    public Object flaggedMessage;
    public final FriendlyMessage message;
    public final boolean oldStyle;
    public final int kind;

    public TranslationHolder(MultiTypeAdapter2 adapter, ReportAbuseViewHolder viewHolder, FriendlyMessage message, boolean oldStyle, int kind) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.message = message;
        this.oldStyle = oldStyle;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A translated message only switches which text is shown; no new request is made.
        if (message.isTranslated()) {
            message.toggleOriginalText();
            adapter.notifyDataSetChanged();
            return;
        }
        // Translating, or without an id, a tap starts nothing new.
        if (message.getId() == null || !((java.util.HashSet) adapter.translatedIds).add(message.getId())) {
            return;
        }
        // Redrawing now lets the row show its waiting state from the id just added.
        adapter.notifyDataSetChanged();
        // A new helper is made for each tap, and the result comes back to this holder through
        // factory.
        TranslationHelper translationHelper = new TranslationHelper(view.getContext());
        translationHelper.factory = this;
        translationHelper.translate(message.getId(), message.getText());
    }

    @Override
    public void onTranslated(TranslatedText translatedText) {
        ((java.util.HashSet) adapter.translatedIds).remove(message.getId());
        // The id was removed just before, whatever the result, so a failed attempt can be tried
        // again with another tap. A null result or null text leaves the message as it was, while
        // the redraw still clears the waiting state.
        if (translatedText != null && translatedText.getTranslatedText() != null) {
            message.toggleTranslatedText(translatedText.getTranslatedText(), translatedText.getSoruceLanguage());
        }
        adapter.notifyDataSetChanged();
    }
}
