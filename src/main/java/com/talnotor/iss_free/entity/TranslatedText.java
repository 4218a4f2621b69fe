/*
 * Immutable pair returned by a translation. Both fields are final and set only in the constructor,
 * so they hold whatever the caller passed, null included.
 */
package com.talnotor.iss_free.entity;

/** A translation result: the translated text and the language the original was detected in. */
public class TranslatedText {
    private final String translatedText;
    private final String soruceLanguage;

    public TranslatedText(String translatedText, String soruceLanguage) {
        this.translatedText = translatedText;
        this.soruceLanguage = soruceLanguage;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public String getSoruceLanguage() {
        return soruceLanguage;
    }
}
