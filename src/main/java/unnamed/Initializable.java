package unnamed;

/**
 * Type implemented by NativeLibraryLoader; it declares only what its implementations use.
 */
public interface Initializable {
}
