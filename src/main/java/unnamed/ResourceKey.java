package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * ColorStateList вместе с конфигурацией и хэшем темы.
 */
public final class ResourceKey {
    public final Configuration configuration;
    public final ColorStateList colorStateList;
    public final int themeHash;

    /**
     * Конструктор класса ResourceKey.
     * @param colorStateList ColorStateList
     * @param configuration Configuration
     * @param theme Theme
     */
    public ResourceKey(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        // A null theme is stored as 0. Only the hash is kept, so two themes with equal hashes
        // cannot be told apart.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
