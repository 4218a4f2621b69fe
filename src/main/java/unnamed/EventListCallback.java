/*
 * Single-method callback interface that receives a raw ArrayList of events.
 */
package unnamed;

import java.util.ArrayList;

public interface EventListCallback {
    void onEventsReady(ArrayList events);
}
