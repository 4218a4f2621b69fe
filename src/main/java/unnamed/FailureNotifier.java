package unnamed;

/**
 * Type that RoutingSessionHelper hold or pass on; it declares only what they use.
 */
public interface FailureNotifier {
}
