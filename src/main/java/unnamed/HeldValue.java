package unnamed;

/**
 * Type that ForwardingHolder hold or pass on; it declares only what they use.
 */
public interface HeldValue {
}
