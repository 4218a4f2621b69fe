package unnamed;

/**
 * Type that ActivityTimerTask hold or pass on; it declares only what they use.
 */
public interface AppConfig {
}
