package unnamed;

/**
 * Base class of MessengerReplyCallback; it holds only what its subclasses use.
 */
public abstract class RequestResultCallback {
}
