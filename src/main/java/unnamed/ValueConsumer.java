/*
 * Callback for a single value of any type, handed over on the posting thread.
 */
package unnamed;

/** Receives a value computed elsewhere, on the thread the value is posted to. */
public interface ValueConsumer {
    void accept(Object value);
}
