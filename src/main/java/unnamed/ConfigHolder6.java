/*
 * Immutable bundle of a config source, a handler and the count passed as i.
 */
package unnamed;

public final class ConfigHolder6 {
    public final ConfigSource source;
    public final int retries;
    public final CastChannel handler;

    public ConfigHolder6(ConfigSource source, int i, CastChannel handler) {
        this.source = source;
        this.retries = i;
        this.handler = handler;
    }
}
