package unnamed;

/**
 * Type that ReviewServiceConnection hold or pass on; it declares only what they use.
 */
public interface ReviewServiceProxy {
}
