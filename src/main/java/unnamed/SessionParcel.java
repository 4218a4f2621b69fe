package unnamed;

/**
 * Type that ParcelableResult hold or pass on; it declares only what they use.
 */
public interface SessionParcel {
}
