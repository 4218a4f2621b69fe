/*
 * Reads unsigned entries from the ByteReader held in data, using 8 or 16 bits when bitsPerEntry
 * says so and 4 bits for any other width.
 */
package unnamed;

public final class NibbleReader implements ValueReader {
    public int entryIndex;
    public int currentByte;
    public int count;
    public Object data;
    public int bitsPerEntry;

    @Override
    public final boolean isConstant() {
        return false;
    }

    @Override
    public final int readNext() {
        ByteReader byteReader = (ByteReader) this.data;
        int i = this.bitsPerEntry;
        if (i == 8) {
            return byteReader.readUnsignedByte();
        }
        if (i == 16) {
            return byteReader.readUnsignedShort();
        }
        // 4-bit entries: high nibble of a fresh byte first, then the low nibble
        int i2 = this.entryIndex;
        this.entryIndex = i2 + 1;
        // Even entryIndex reads a new byte, odd reuses it: byte 0xA7 yields 10 then 7. entryIndex
        // advances only in 4-bit mode.
        if (i2 % 2 == 0) {
            this.currentByte = byteReader.readUnsignedByte();
            return (this.currentByte & 240) >> 4;
        }
        return this.currentByte & 15;
    }

    @Override
    public final int getCount() {
        return this.count;
    }
}
