/*
 * Message event kinds, each carrying a fixed number returned by getNumber that does not depend on
 * declaration order.
 */
package unnamed;

public enum MessageEvent implements NumberProvider {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    private final int number;

    MessageEvent(int value) {
        this.number = value;
    }

    @Override
    public int getNumber() {
        return this.number;
    }
}
