/*
 * Delivers an asynchronous translation result to an activity's views and reports it back through
 * three one-slot arrays: the first slot of each holds the translated text, the source language and
 * a done flag. The int tag picks the branch, and both branches run the same steps on different
 * views. The activity is checked for finishing or destroyed first. Then null, the two marker
 * strings, or a normal result each decide what is shown.
 */
package unnamed;

import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.TranslatedText;

/**
 * Receives a translation for the user gallery's bio (any tag but 3) or the full-screen viewer's
 * caption (tag 3). The four Object fields hold the activity and the caller's holders; a wrong
 * layout fails with ClassCastException. The library-only callbacks are in MultiCallbackLib.
 */
public final class MultiCallback implements ErrorHandler {
    public final int tag;
    public final Object target;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    /**
     * The arguments shift by one field. The first Object becomes target, the next three become
     * owner, payload and extra (the text, language and flag holders cast in onTranslated), and the
     * trailing int becomes tag.
     */
    public MultiCallback(final Object tag, final Object target, final Object owner, final Object payload, final int n) {
        this.tag = n;
        this.target = tag;
        this.owner = target;
        this.payload = owner;
        this.extra = payload;
    }

    @Override
    public void onTranslated(final TranslatedText translatedText) {
        // These casts run before either try block, so a failing cast is not caught by the recovery
        // code in the branches.
        final String[] translatedHolder = (String[])this.owner;
        final String[] languageHolder = (String[])this.payload;
        final boolean[] translatedFlag = (boolean[])this.extra;
        // tag selects which activity receives the translation
        switch (this.tag) {
            default: {
                final UserGalleryActivity activity = (UserGalleryActivity)this.target;
                try {
                    // Once the activity is finishing or destroyed, nothing is updated, and the
                    // holders and flag keep their old values.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // A null result means the translation failed. The button is reset to "see
                        // translation" and made clickable again, and a long toast is shown (1 is
                        // Toast.LENGTH_LONG).
                        if (translatedText == null) {
                            activity.bioSeeTranslation.setText(R.string.see_translation);
                            activity.bioSeeTranslation.setClickable(true);
                            Toast.makeText(activity, R.string.translation_failed, 1).show();
                        } else {
                            String result = translatedText.getTranslatedText();
                            // The button label is formatted with the source language. It is used
                            // only when a result is actually shown.
                            String label = activity.getString(R.string.see_original, translatedText.getSoruceLanguage());
                            // the translator reports failures through marker strings
                            if ("_error_translator_unavailable_(#8485#94f".equals(result)) {
                                // The unavailable marker is replaced by the dashed error message,
                                // which is stored and shown like a normal result and still sets
                                // the flag. An empty "()" pair is stripped from the label.
                                result = "-- " + activity.getString(R.string.translator_unavailable_error) + " --";
                                label = label.replace("()", "");
                            } else if (result != null && result.contains("_error_translator_captcha_(#8485#94f")) {
                                activity.bioSeeTranslation.setText(R.string.see_translation);
                                activity.bioSeeTranslation.setClickable(true);
                                return;
                            }
                            // The holders are filled before the views and the flag is set last. If
                            // a setText call throws, the catch restores the button, but the
                            // holders already hold the new values while the flag stays false.
                            translatedHolder[0] = result;
                            languageHolder[0] = translatedText.getSoruceLanguage();
                            activity.bioText.setText(result);
                            activity.bioSeeTranslation.setText(label);
                            activity.bioSeeTranslation.setClickable(true);
                            translatedFlag[0] = true;
                        }
                    }
                } catch (final Exception e) {
                    // Any exception in the branch is recorded and the button is put back to a
                    // clickable "see translation", so the user can retry.
                    CrashReporter.getInstance().recordException(e);
                    activity.bioSeeTranslation.setText(R.string.see_translation);
                    activity.bioSeeTranslation.setClickable(true);
                }
                break;
            }
            // Same flow as the default branch, applied to the caption views instead of the bio
            // views.
            case 3: {
                final FullScreenImageActivity activity = (FullScreenImageActivity)this.target;
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (translatedText == null) {
                            activity.captionSeeTranslation.setText(R.string.see_translation);
                            activity.captionSeeTranslation.setClickable(true);
                            Toast.makeText(activity, R.string.translation_failed, 1).show();
                        } else {
                            String result = translatedText.getTranslatedText();
                            String label = activity.getString(R.string.see_original, translatedText.getSoruceLanguage());
                            if ("_error_translator_unavailable_(#8485#94f".equals(result)) {
                                result = "-- " + activity.getString(R.string.translator_unavailable_error) + " --";
                                label = label.replace("()", "");
                            } else if (result != null && result.contains("_error_translator_captcha_(#8485#94f")) {
                                activity.captionSeeTranslation.setText(R.string.see_translation);
                                activity.captionSeeTranslation.setClickable(true);
                                return;
                            }
                            translatedHolder[0] = result;
                            languageHolder[0] = translatedText.getSoruceLanguage();
                            activity.captionText.setText(result);
                            activity.captionSeeTranslation.setText(label);
                            activity.captionSeeTranslation.setClickable(true);
                            translatedFlag[0] = true;
                        }
                    }
                } catch (final Exception e) {
                    CrashReporter.getInstance().recordException(e);
                    activity.captionSeeTranslation.setText(R.string.see_translation);
                    activity.captionSeeTranslation.setClickable(true);
                }
                break;
            }
        }
    }
}
