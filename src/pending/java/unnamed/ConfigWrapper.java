/*
 * Holds one ConfigSource in a final field over BaseWrapper.
 */
package unnamed;

public final class ConfigWrapper extends BaseWrapper {

    public final ConfigSource config;

    public ConfigWrapper(ConfigSource config) {
        this.config = config;
    }
}
