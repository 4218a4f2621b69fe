/*
 * Holder subclass of ConfigHolderBase carrying one ConfigEntry, set at construction.
 */
package unnamed;

public final class ConfigHolder5 extends ConfigHolderBase {
    public final ConfigEntry config;

    public ConfigHolder5(ConfigEntry config) {
        this.config = config;
    }
}
