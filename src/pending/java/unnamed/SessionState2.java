/*
 * Per-session state pairing an InputChannel with a ChunkInput, a 64-byte BitReader buffer, three
 * flags and a timestamp.
 */
package unnamed;

public final class SessionState2 {

	public final InputChannel source;
	public final ChunkInput sink;
	public final BitReader buffer;
	public boolean closed;
	public boolean finished;
	public boolean paused;
	public long timestamp;

	public SessionState2(InputChannel source, ChunkInput sink) {
		this.source = source;
		this.sink = sink;
		this.buffer = new BitReader(new byte[64], 64);
	}

}
