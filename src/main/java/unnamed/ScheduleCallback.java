/*
 * Single-method callback that hands a list of scheduled events to its receiver.
 */
package unnamed;

import java.util.List;

/** Receives the scheduled events read from the database (an empty list when the read failed). */
public interface ScheduleCallback {
    void onScheduled(List events);
}
