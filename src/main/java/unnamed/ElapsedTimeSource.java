package unnamed;

/**
 * Type implemented by NanoClock; it declares only what its implementations use.
 */
public interface ElapsedTimeSource {
}
