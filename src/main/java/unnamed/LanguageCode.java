/*
 * Ties each supported language to its two-letter ISO 639-1 code, which getValue returns.
 */
package unnamed;

/** Language codes that ISS facts may be stored in; any other device language falls back to English. */
public enum LanguageCode {
    ENGLISH("en"),
    SPANISH("es"),
    PORTUGUESE("pt"),
    FRENCH("fr"),
    GERMAN("de"),
    ITALIAN("it"),
    RUSSIAN("ru"),
    UKRAINIAN("uk"),
    POLISH("pl"),
    TURKISH("tr"),
    ARABIC("ar"),
    HINDI("hi"),
    INDONESIAN("id"),
    JAPANESE("ja"),
    KOREAN("ko"),
    CHINESE("zh");

    /**
     * The lowercase code stored with each constant, e.g. "pt" for PORTUGUESE.
     */
    private final String value;

    LanguageCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
