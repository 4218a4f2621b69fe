package unnamed;

/**
 * Type implemented by SvgClipPath; it declares only what its implementations use.
 */
public interface TabSource {
    String getType();
}
