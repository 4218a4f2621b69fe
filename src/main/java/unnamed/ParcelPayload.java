package unnamed;

/**
 * Type that JsonParcelable, ParcelableState hold or pass on; it declares only what they use.
 */
public interface ParcelPayload {
}
