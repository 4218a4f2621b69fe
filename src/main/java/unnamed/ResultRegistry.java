package unnamed;

/**
 * Type that ActivityResultLaunchHelper, FragmentRequestRunnable hold or pass on; it declares only what they use.
 */
public interface ResultRegistry {
}
