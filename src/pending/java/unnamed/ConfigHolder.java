package unnamed;

/**
 * Wraps one DeserializationStrategy fixed at construction in a public field.
 */
public final class ConfigHolder {
    public final DeserializationStrategy delegate;

    public ConfigHolder(DeserializationStrategy delegate) {
        this.delegate = delegate;
    }
}
