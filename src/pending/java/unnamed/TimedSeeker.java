/*
 * Declares a time-to-position lookup, seek map access and stream reading.
 */
package unnamed;

import java.io.IOException;

public interface TimedSeeker {

    long getPosition(long timeUs);

    SeekTable getSeekMap();

    long read(StreamInput input) throws IOException, InterruptedException;
}
