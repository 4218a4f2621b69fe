package unnamed;

/**
 * Type that ReflectiveFieldAdapterFactory hold or pass on; it declares only what they use.
 */
public interface AdapterFactory {
}
