/*
 * Click listener and translation callback in one. onClick either shows the original, shows the
 * cached translation or requests one, and onTranslated receives the result of that request. The
 * three one-element arrays are passed in, so whoever holds them keeps the shown state and the
 * cached translation beyond this listener. The label stays unclickable from a request until its
 * result arrives.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.entity.TranslatedText;

/**
 * The "see translation" label of a comment in the full-screen viewer. A click toggles the comment
 * between its original text and its translation; the first translation is requested from the
 * translator and cached in translatedHolder, with its source language in languageHolder, and
 * showing[0] tells which text is shown. The label is unclickable while a request runs.
 */
public final class CommentTranslateListener implements View.OnClickListener, ErrorHandler {
    public final FullScreenImageActivity activity;
    public final TextView label;
    public final boolean[] showing;
    public final TextView commentView;
    public final String text;
    public final String[] languageHolder;
    public final String[] translatedHolder;

    public CommentTranslateListener(FullScreenImageActivity activity, TextView label, boolean[] showing, TextView commentView, String text, String[] languageHolder, String[] translatedHolder) {
        this.activity = activity;
        this.label = label;
        this.showing = showing;
        this.commentView = commentView;
        this.text = text;
        this.languageHolder = languageHolder;
        this.translatedHolder = translatedHolder;
    }

    @Override
    public final void onClick(View view) {
        // With no network, every click, even a switch back to the original, only replaces the
        // label with the offline message.
        if (!HttpUtils.isNetworkAvailable(this.activity)) {
            this.label.setText(R.string.message_no_internet_connection);
            return;
        }
        // While the translation is shown, a click restores the original text without any request.
        if (this.showing[0]) {
            this.commentView.setText(this.text);
            this.label.setText(R.string.see_translation);
            this.showing[0] = false;
            return;
        }
        // A cached translation is reused, so after one successful result no more requests are made
        // for this comment.
        if (this.translatedHolder[0] != null) {
            this.commentView.setText(this.translatedHolder[0]);
            this.label.setText(this.activity.getString(R.string.see_original, this.languageHolder[0]));
            this.showing[0] = true;
            return;
        }
        // This listener is set as the helper's factory, so the result comes back through
        // onTranslated. The label becomes unclickable at once, so repeated taps do not start
        // parallel requests.
        TranslationHelper translationHelper = new TranslationHelper(this.activity);
        translationHelper.factory = this;
        translationHelper.translateWithGoogle(this.text);
        this.label.setClickable(false);
        this.label.setText(R.string.translating);
    }

    @Override
    public final void onTranslated(TranslatedText translatedText) {
        // A result that arrives once the activity is finishing or destroyed is dropped, and the
        // label is left as it is.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        this.label.setClickable(true);
        // A null result restores the prompt and tells the user the translation failed. The caches
        // stay empty, so the next click tries again.
        if (translatedText == null) {
            this.label.setText(R.string.see_translation);
            Toast.makeText(this.activity, R.string.translation_failed, Toast.LENGTH_LONG).show();
            return;
        }
        String result = translatedText.getTranslatedText();
        String label = this.activity.getString(R.string.see_original, translatedText.getSoruceLanguage());
        // The translator reports failures through marker strings, as in MultiCallback.
        if ("_error_translator_unavailable_(#8485#94f".equals(result)) {
            result = "-- " + this.activity.getString(R.string.translator_unavailable_error) + " --";
            // The unavailability marker is replaced by a readable message that is cached like a
            // translation, and any empty "()" is stripped from the label.
            label = label.replace("()", "");
        } else if (result != null && result.contains("_error_translator_captcha_(#8485#94f")) {
            this.label.setText(R.string.see_translation);
            return;
        }
        // Caching the result and its language lets later clicks switch between texts without a new
        // request.
        this.translatedHolder[0] = result;
        this.languageHolder[0] = translatedText.getSoruceLanguage();
        this.commentView.setText(result);
        this.label.setText(label);
        this.showing[0] = true;
    }
}
