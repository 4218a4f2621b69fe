/*
 * Declares a stream consumer contract: create tracks, consume payload buffers flagged at packet
 * start, and reset.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

public interface StreamConsumer {

  void createTracks(ChunkInput chunkInput, TrackFormat trackFormat, ChunkSink chunkSink);

  void consume(PayloadBuffer data, boolean startOfPacket) throws ParserException;

  void reset();
}
