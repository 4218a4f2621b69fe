/*
 * Walks GIF bytes once to fill a Glide GifHeader with screen size, color tables and per-frame
 * metadata, without decoding pixel data. Both buffer and header must be set before parseHeader2,
 * because hasError reads header.status. readByte, readBlock, readColorTable and skipBlocks share
 * the buffer position and the block scratch array. Any read past the end, or a malformed block,
 * sets status to 1, which stops the block loop. Each frame records bufferStart so a decoder can
 * later seek to its image data.
 */
package unnamed;

import com.bumptech.glide.gifdecoder.GifFrame;
import com.bumptech.glide.gifdecoder.GifHeader;

import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class GifHeaderParser {

    /** Raw GIF data being parsed. */
    public ByteBuffer buffer;

    /**
     * Holds one data sub-block; a sub-block's size is a single byte, at most 255, so 256 always
     * fits.
     */
    public final byte[] block = new byte[256];
    /**
     * The size of the last sub-block read by readBlock; zero marks the terminator that ends the
     * NETSCAPE loop.
     */
    public int blockSize = 0;

    public GifHeader header;

    public boolean hasError() {
        return header.status != 0;
    }

    public GifHeader parseHeader2() {
        // A missing buffer is a usage error, and a header already in error is returned without
        // reading anything.
        if (buffer == null) {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        }
        if (hasError()) {
            return header;
        }
        // Header (required).
        StringBuilder stringBuilder = new StringBuilder();
        // Only the "GIF" prefix of the six signature bytes is checked, so the version characters
        // are not validated.
        for (int i = 0; i < 6; i++) {
            stringBuilder.append((char) readByte());
        }
        if (!stringBuilder.toString().startsWith("GIF")) {
            header.status = 1;
        } else {
            // Logical screen descriptor.
            // Width x Height
            // Global Color Table Flag           1 Bit
            // Color Resolution                  3 Bits
            // Sort Flag                         1 Bit
            // Global Color Table Size           3 Bits
            header.width = buffer.getShort();
            header.height = buffer.getShort();
            int packed = readByte();
            header.hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag.
            // 2-4 : color resolution - ignore
            // 5 : gct sort flag
            header.globalColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
            header.backgroundColorIndex = readByte(); // Background color index.
            readByte(); // Pixel aspect ratio, not kept.
            if (header.hasGlobalColorTable && !hasError()) {
                header.globalColorTable = readColorTable(header.globalColorTableSize);
                // The table is null when it could not be read completely.
                if (header.globalColorTable != null) {
                    // readByte masks to 0-255 and readColorTable always allocates 256 slots, so
                    // this index stays in range even for a small table; slots past the real colors
                    // read 0.
                    header.backgroundColor = header.globalColorTable[header.backgroundColorIndex];
                }
            }
        }
        boolean done = false;
        while (!done && !hasError() && header.frameCount <= Integer.MAX_VALUE) {
            // On underflow readByte returns 0, which falls to the default branch, so status stays
            // 1 and the loop ends.
            switch (readByte()) {
                case 0x21: // Extension.
                    switch (readByte()) {
                        case 0xf9: // Graphics control extension.
                            header.currentFrame = new GifFrame();
                            readByte(); // Block size.
                            int packed = readByte(); // Packed fields.
                            // Disposal occupies bits 2-4: packed 0x08 gives (0x08 & 0x1c) >> 2 =
                            // 2.
                            header.currentFrame.disposalMethod = (packed & 0x1c) >> 2;
                            if (header.currentFrame.disposalMethod == 0) {
                                // Elect to keep old image if discretionary.
                                header.currentFrame.disposalMethod = 1;
                            }
                            header.currentFrame.transparency = (packed & 1) != 0;
                            int delayInHundredthsOfASecond = buffer.getShort(); // Delay in 1/100th of a second.
                            // getShort is signed, so raw values of 0x8000 or more read as negative
                            // and are also replaced. For example, 0 or 1 becomes 10 and gives 100
                            // ms, while 5 gives 50 ms.
                            if (delayInHundredthsOfASecond < 2) {
                                delayInHundredthsOfASecond = 10;
                            }
                            header.currentFrame.delayMs = delayInHundredthsOfASecond * 10;
                            header.currentFrame.transparentColorIndex = readByte(); // Transparent color index
                            readByte(); // Block terminator
                            break;
                        case 0xff: // Application extension.
                            // The first sub-block holds the application identifier, whose first 11
                            // bytes are compared below.
                            readBlock();
                            StringBuilder app = new StringBuilder();
                            for (int i = 0; i < 11; i++) {
                                app.append((char) block[i]);
                            }
                            if (app.toString().equals("NETSCAPE2.0")) {
                                // Sub-blocks are read until a zero-size terminator or an error.
                                do {
                                    readBlock();
                                    if (block[0] == 1) {
                                        // Loop count sub-block; the count is read but not kept.
                                        byte loopCountLow = block[1];
                                        byte loopCountHigh = block[2];
                                    }
                                } while (blockSize > 0 && !hasError());
                            } else {
                                // Ignored.
                                skipBlocks();
                            }
                            break;
                        case 0xfe: // Comment.
                            skipBlocks();
                            break;
                        case 0x01: // Plain text extension.
                            skipBlocks();
                            break;
                        default: // Uninteresting extension.
                            skipBlocks();
                    }
                    break;
                case 0x2c: // Image separator.
                    // A frame with no preceding graphics control block gets a new GifFrame;
                    // otherwise the frame built by that block is reused, so its delay and disposal
                    // apply here.
                    if (header.currentFrame == null) {
                        header.currentFrame = new GifFrame();
                    }
                    header.currentFrame.x = buffer.getShort();
                    header.currentFrame.y = buffer.getShort();
                    header.currentFrame.width = buffer.getShort();
                    header.currentFrame.height = buffer.getShort();
                    int packed = readByte();
                    boolean hasLocalColorTable = (packed & 0x80) != 0; // 1 - local color table flag
                    // Same size rule as the global table, for example bits 0b010 give 8 colors.
                    int lctSize = (int) Math.pow(2, (packed & 0x07) + 1);
                    // 3 - sort flag
                    // 4-5 - reserved lct size
                    header.currentFrame.interlace = (packed & 0x40) != 0; // 2 - interlace flag
                    if (hasLocalColorTable) {
                        header.currentFrame.localColorTable = readColorTable(lctSize);
                    } else {
                        header.currentFrame.localColorTable = null;
                    }
                    // Image data starts here; skip it for now.
                    header.currentFrame.bufferStart = buffer.position();

                    readByte(); // Skip block size
                    skipBlocks();
                    // A frame whose data runs out is neither counted nor added.
                    if (hasError()) {
                        return header;
                    }
                    header.frameCount++;
                    header.frames.add(header.currentFrame);
                    break;
                case 0x3b: // Terminator.
                    done = true;
                    break;
                default:
                    header.status = 1;
            }
        }
        // frameCount can only go negative through int overflow.
        if (header.frameCount < 0) {
            header.status = 1;
        }
        return header;
    }

    /**
     * Returns the byte as 0-255. On any exception it sets status to 1 and returns 0, which callers
     * then use as an ordinary value.
     */
    public int readByte() {
        int curByte = 0;
        try {
            curByte = buffer.get() & 0xFF;
        } catch (Exception e) {
            header.status = 1;
        }
        return curByte;
    }

    public void readBlock() {
        blockSize = readByte();
        if (blockSize > 0) {
            int n;
            try {
                int count = 0;
                while (count < blockSize) {
                    n = blockSize - count;
                    // n is always the remaining count, so one bulk get normally finishes the loop.
                    // On underflow, ByteBuffer transfers nothing and throws, which is caught
                    // below.
                    buffer.get(block, count, n);
                    count += n;
                }
            } catch (Exception e) {
                Log.isLoggable("GifHeaderParser", Log.DEBUG);
                header.status = 1;
            }
        }
    }

    public int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        try {
            buffer.get(c);
            // Always 256 entries whatever ncolors is, so any unsigned index stays in range. For
            // example, ncolors 2 reads 6 bytes and fills 2 slots.
            tab = new int[256]; // Max available size for color table.
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = c[j++] & 0xff;
                int g = c[j++] & 0xff;
                int b = c[j++] & 0xff;
                // Packs opaque ARGB: r 0x12, g 0x34, b 0x56 gives 0xFF123456.
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        } catch (BufferUnderflowException e) {
            Log.isLoggable("GifHeaderParser", Log.DEBUG);
            header.status = 1;
        }
        // Returns null when the bytes ran out, and the failed bulk get leaves the position
        // unchanged.
        return tab;
    }

    public void skipBlocks() {
        int blockSize;
        do {
            blockSize = readByte();
            // Called through a Buffer reference so the call links against Buffer#position(int).
            final Buffer byteBufferAsBuffer = buffer;
            // The jump is clamped to the limit, so truncated data ends at the buffer's end instead
            // of throwing. The next readByte then fails, returns 0 and ends the loop.
            byteBufferAsBuffer.position(Math.min(buffer.position() + blockSize, buffer.limit()));
        } while (blockSize > 0);
    }
}
