package unnamed;

/**
 * Type implemented by MessageInfoFactory; it declares only what its implementations use.
 */
public interface MessageInfoSource {
    boolean isSupported(Class messageType);
    MessageInfo createMessageInfo(Class messageType);
}
