package unnamed;

/**
 * Type that FontCodepointTable hold or pass on; it declares only what they use.
 */
public interface CodepointList {
}
