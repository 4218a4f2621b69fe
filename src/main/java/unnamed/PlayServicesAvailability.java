package unnamed;

/**
 * Type that ApiAvailabilityHandler hold or pass on; it declares only what they use.
 */
public interface PlayServicesAvailability {
}
