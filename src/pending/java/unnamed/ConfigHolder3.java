/*
 * Holds one RawTextVariable, set once in a final field at construction.
 */
package unnamed;

public final class ConfigHolder3 extends ResolvedTemplate {
    public final RawTextVariable config;

    public ConfigHolder3(RawTextVariable config) {
        super();
        this.config = config;
    }
}
