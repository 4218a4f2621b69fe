package unnamed;

/**
 * Type that ImmutableMapEntrySet hold or pass on; it declares only what they use.
 */
public interface ArrayBackedMap {
}
