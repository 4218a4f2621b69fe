package unnamed;

/**
 * Declares a single callback, notifyUpdated, that takes no arguments and returns nothing.
 */
public interface UpdateListener {
    void notifyUpdated();
}
