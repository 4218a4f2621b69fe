package unnamed;

import com.talnotor.iss_free.entity.RemoteEventsValue;

/**
 * Told when the "remote-events" value has been read (null when the read failed).
 */
public interface RemoteEventsCallback {
    void onRemoteEventsLoaded(RemoteEventsValue value);
}
