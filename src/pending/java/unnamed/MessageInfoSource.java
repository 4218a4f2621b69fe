package unnamed;

/**
 * Type implemented by MessageInfoFactory; it declares only what its implementations use.
 */
public interface MessageInfoSource {
}
