/*
 * Carries an EntryState, an int code and a long timestamp in final fields set only by the
 * constructor.
 */
package unnamed;

public final class StateEntry {
    public final EntryState state;
    public final int code;
    public final long timestamp;

    public StateEntry(EntryState state,
            int code,
            long timestamp) {
        this.state = state;
        this.code = code;
        this.timestamp = timestamp;
    }
}
