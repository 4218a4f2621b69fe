/*
 * Moves locale lists between Configuration objects, the process default and LocaleListHolder,
 * passing through comma-separated language tag strings such as "en-US,fr-FR".
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleCompat
{
    public static void applyLocaleChange(Configuration applicationConfig, Configuration oldConfig, Configuration newConfig) {
        LocaleList applicationLocales = applicationConfig.getLocales();
        LocaleList newLocales = oldConfig.getLocales();

        // When oldConfig's locales differ from the application's, newConfig takes oldConfig's
        // locale list and its single locale field. When they match, newConfig is left unchanged.
        if (!ObjectHelper.areEqual(newLocales, applicationLocales)) {
            newConfig.setLocales(newLocales);
            newConfig.locale =  oldConfig.locale;
        }
    }

    public static LocaleListHolder fromConfiguration(android.content.res.Configuration config) {
        return LocaleListHolder.forLanguageTags(config.getLocales().toLanguageTags());
    }

    public static void setDefaultLocale(LocaleListHolder locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.locales.toLanguageTags()));
    }

    public static void setConfigurationLocale(Configuration config, LocaleListHolder locales) {
        config.setLocales(LocaleList.forLanguageTags(locales.locales.toLanguageTags()));
    }
}
