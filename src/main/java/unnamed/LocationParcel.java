package unnamed;

/**
 * Type that SessionData hold or pass on; it declares only what they use.
 */
public interface LocationParcel {
}
