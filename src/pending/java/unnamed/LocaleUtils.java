package unnamed;

import java.util.Locale;

public abstract class LocaleUtils {
  public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

  /**
   * Parse the specified IETF BCP 47 Language Tag as a Locale.
   *
   * @param languageTag the language tag to parse.
   * @return the Locale resulting from parsing {@code languageTag}.
   */
  public static Locale parseLocale(String languageTag) {
    return Locale.forLanguageTag(languageTag);
  }

  /**
   * Returns whether two locales are equal, or share a language where the first one either names a
   * script matching the second one's, or names no script and either no country or the same country.
   * Pseudo-locales only match themselves.
   *
   * @param language The locale to match.
   * @param locale The locale against which {@code language} is matched.
   * @return Whether the locales are equivalent.
   */
  public static boolean isEquivalentLocale(Locale language, Locale locale) {
    if (language.equals(locale)) {
      return true;
    }
    String languageLanguage = language.getLanguage();
    if (!languageLanguage.equals(locale.getLanguage())) {
      return false;
    }
    // Reached only when the locales differ but share a language, so a pseudo-locale on either side
    // never matches anything but itself.
    for (Locale pseudoLocale : PSEUDO_LOCALES) {
      if (pseudoLocale.equals(language)) return false;
    }
    for (Locale pseudoLocale : PSEUDO_LOCALES) {
      if (pseudoLocale.equals(locale)) return false;
    }
    String languageScript = ScriptUtils.getScript(language);
    // A script on the first locale decides the match alone, and countries are then ignored.
    if (!languageScript.isEmpty()) {
      return languageScript.equals(ScriptUtils.getScript(locale));
    }
    // An empty country on the first locale matches any country on the second.
    String languageCountry = language.getCountry();
    return languageCountry.isEmpty() || languageCountry.equals(locale.getCountry());
  }
}
