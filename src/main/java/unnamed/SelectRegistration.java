package unnamed;

/**
 * Type that RegisterSelectFunction hold or pass on; it declares only what they use.
 */
public interface SelectRegistration {
}
