package unnamed;

/**
 * Type that AttributionRegistrar hold or pass on; it declares only what they use.
 */
public interface SourceRequest {
}
