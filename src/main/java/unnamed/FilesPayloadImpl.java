package unnamed;

/**
 * Type that RequestEncoder hold or pass on; it declares only what they use.
 */
public interface FilesPayloadImpl {
}
