package unnamed;

/**
 * Marker for a type that TypeRegistry registers with the DefaultEncoder.
 */
public interface EncodedType {
}
