package unnamed;

/**
 * Base class of SessionCheckImpl; it holds only what its subclasses use.
 */
public abstract class SessionCheck {
    public abstract boolean hasPendingData();
}
