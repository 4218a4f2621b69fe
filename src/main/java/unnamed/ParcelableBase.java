package unnamed;

/**
 * Base class of ResultParcel, SessionData; it holds only what its subclasses use.
 */
public abstract class ParcelableBase {
}
