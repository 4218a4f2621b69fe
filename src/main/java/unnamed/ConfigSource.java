package unnamed;

/**
 * Type that ConfigHolder6, ConfigWrapper hold or pass on; it declares only what they use.
 */
public interface ConfigSource {
}
