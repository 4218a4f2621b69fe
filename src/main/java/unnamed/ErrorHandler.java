/*
 * A callback interface with one method for an asynchronous translation outcome.
 */
package unnamed;

import com.talnotor.iss_free.entity.TranslatedText;

/** Receives the result of a message translation (null when the translation failed). */
public interface ErrorHandler {
    void onTranslated(TranslatedText translatedText);
}
