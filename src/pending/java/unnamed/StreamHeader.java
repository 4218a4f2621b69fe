package unnamed;

/**
 * Reads stream metadata from a header block.
 */
public final class StreamHeader {
	public final long duration;
	public final int rateIndex;
	public final int streams;
	public final int layers;

	public StreamHeader(byte[] data) {
		int frameSize = data.length;
		BitReader reader = new BitReader(data, frameSize);

		reader.skipBits(136);

		// Unused 16-bit fields
		reader.readBits(16);
		reader.readBits(16);

		// Unused 24-bit fields
		reader.readBits(24);
		reader.readBits(24);

		rateIndex = reader.readBits(20);
		// Counts are stored minus one: 3 bits give 1 to 8 streams, and 5 bits give 1 to 32 layers.
		streams = reader.readBits(3) + 1;
		layers = reader.readBits(5) + 1;

		// A 36-bit value: the 4 high bits are read first, e.g. high 1 and low 0 give 2^32.
		duration = (reader.readBits(4) & 0xFL) << 32 | reader.readBits(32) & 0xFFFFFFFFL;
	}
}
