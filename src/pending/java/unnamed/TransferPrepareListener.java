/*
 * Callback that receives the current and target media routes and returns a future for the transfer
 * between them.
 */
package unnamed;

public interface TransferPrepareListener {
    TransferFuture onPrepareTransfer(MediaRouteTag currentRoute, MediaRouteTag targetRoute);
}
