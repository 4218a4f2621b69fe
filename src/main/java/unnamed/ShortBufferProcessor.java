/*
 * Contract that processes a source ShortBuffer into a target and maps positions to offsets.
 */
package unnamed;

import java.nio.ShortBuffer;

public interface ShortBufferProcessor {
    void process(ShortBuffer source, ShortBuffer target);

    int getOffset(int position);
}
