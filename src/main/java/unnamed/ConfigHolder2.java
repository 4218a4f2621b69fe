/*
 * Wraps one GoogleMapWrapper in a final field set at construction.
 */
package unnamed;

public final class ConfigHolder2 {
    public final GoogleMapWrapper settings;

    public ConfigHolder2(GoogleMapWrapper googleMapWrapper) {
        this.settings = googleMapWrapper;
    }
}
