package unnamed;

/**
 * Type that RequestFactory hold or pass on; it declares only what they use.
 */
public interface RequestHandle {
}
