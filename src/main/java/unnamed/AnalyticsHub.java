package unnamed;

/**
 * Type that ListenerNotifier2 hold or pass on; it declares only what they use.
 */
public interface AnalyticsHub {
}
