/*
 * Immutable record of an AppUtilities reference plus a name and a value string, all fixed at
 * construction.
 */
package unnamed;

public final class ConfigEntry {
    public final AppUtilities config;
    public final String name;
    public final String value;

    public ConfigEntry(AppUtilities config, String name, String value) {
        this.config = config;
        this.name = name;
        this.value = value;
    }
}
