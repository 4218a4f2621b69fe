package unnamed;

/**
 * Type that MultiTypeAdapter hold or pass on; it declares only what they use.
 */
public interface ReflectiveAdapter {
}
