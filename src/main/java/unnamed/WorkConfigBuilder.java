package unnamed;

/**
 * Type that ShadowRenderer hold or pass on; it declares only what they use.
 */
public interface WorkConfigBuilder {
}
