package unnamed;

/**
 * Type that ReflectiveTypeAdapter hold or pass on; it declares only what they use.
 */
public interface AdapterRegistry {
}
