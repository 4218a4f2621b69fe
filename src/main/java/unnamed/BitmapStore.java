package unnamed;

/**
 * Type that ResourceModelLoader hold or pass on; it declares only what they use.
 */
public interface BitmapStore {
}
