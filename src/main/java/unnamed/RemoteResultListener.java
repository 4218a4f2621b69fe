package unnamed;

/**
 * Type that CallbackStub hold or pass on; it declares only what they use.
 */
public interface RemoteResultListener {
}
