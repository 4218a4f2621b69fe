package unnamed;

/**
 * Type that GlSurfaceRenderer hold or pass on; it declares only what they use.
 */
public interface ResourceContext {
}
