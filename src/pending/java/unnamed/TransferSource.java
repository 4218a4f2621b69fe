package unnamed;

import java.util.Map;

/**
 * Type implemented by AbstractTransferSource; it declares only what its implementations use.
 */
public interface TransferSource {
    void addTransferListener(ByteTransferListener transferListener);
    Map getResponseHeaders();
}
