/*
 * A mutable holder with no behaviour: its users read and write the fields directly, and nothing
 * here resets them between sessions.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;

/**
 * State of the online-users listener (EventCallbackHandler kind 0): the own presence entry
 * (basePath/userId with name) that is written again when the count drops to 0, and the last
 * reported count and times.
 */
public final class OnlineUserListenerState {
    public boolean enabled;
    public String userId;
    public String name;
    public DatabaseReference databaseRef;
    public String basePath;
    /** Time of the last presence write, in ms. */
    public long lastWrite;
    /** Last count handed to helper, and when, in ms. */
    public long lastValue;
    public long lastTime;
    public ServiceHelper helper;
}
