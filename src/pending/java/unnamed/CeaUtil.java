/*
 * Extracts closed-caption data from video SEI NAL payloads and writes it as one sample to each
 * given TrackOutput at the given timestamp. consumeSeiMessages walks the SEI messages in the
 * buffer. It calls consumeCcData only for messages that pass the caption checks.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;

import android.util.Log;

public abstract class CeaUtil {
    /**
     * Integer form of "GA94", compared with the four bytes read after provider code 49.
     */
    public static final int GA94_TAG = AudioUtil.getIntegerCodeForString("GA94");

    public static void consumeSeiMessages(long presentationTimeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        // A single leftover byte is not parsed as a message.
        while (seiBuffer.bytesLeft() > 1) {
            int totalTypeValue = 0;
            // Payload type is a run of 255 bytes plus a final byte, all summed: bytes 255, 255, 4
            // give type 514. Running out of bytes gives -1, and the size field below is read the
            // same way.
            while (true) {
                if (seiBuffer.bytesLeft() == 0) {
                    totalTypeValue = -1;
                    break;
                }
                int typeByte = seiBuffer.readUnsignedByte();
                int totalTypeValue2 = totalTypeValue + typeByte;
                if (typeByte != 255) {
                    totalTypeValue = totalTypeValue2;
                    break;
                }
                totalTypeValue = totalTypeValue2;
            }
            int totalSizeValue = 0;
            while (true) {
                if (seiBuffer.bytesLeft() == 0) {
                    totalSizeValue = -1;
                    break;
                }
                int sizeByte = seiBuffer.readUnsignedByte();
                int totalSizeValue2 = totalSizeValue + sizeByte;
                if (sizeByte != 255) {
                    totalSizeValue = totalSizeValue2;
                    break;
                }
                totalSizeValue = totalSizeValue2;
            }
            int nextNalPosition = seiBuffer.position + totalSizeValue;
            // A truncated size or one larger than the remaining bytes jumps to the buffer limit,
            // which also ends the outer loop.
            if (totalSizeValue == -1 || totalSizeValue > seiBuffer.bytesLeft()) {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextNalPosition = seiBuffer.limit;
            } else if (totalTypeValue == 4 && totalSizeValue >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int providerDataTypeInt = providerCode == 49 ? seiBuffer.readInt() : 0;
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                int userDataTypeByte = providerCode == 47 ? 1 : 0;
                if (userDataTypeByte != 0) {
                    seiBuffer.skipBytes(1);
                }
                // Accepted: country 181 with user data type 3, and either provider 47, whose extra
                // byte was skipped above, or provider 49 followed by the GA94 identifier.
                boolean messageIsSupportedCeaCaption = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                if (providerCode == 49) {
                    messageIsSupportedCeaCaption &= providerDataTypeInt == GA94_TAG;
                }
                if (messageIsSupportedCeaCaption) {
                    consumeCcData(presentationTimeUs, seiBuffer, outputs);
                }
            }
            // The position comes from the size field, so the next message starts right after this
            // payload however much was read above.
            seiBuffer.setPosition(nextNalPosition);
        }
    }

    public static void consumeCcData(long presentationTimeUs, ParsableByteArray ccDataBuffer, TrackOutput[] outputs) {
        int ccInfo = ccDataBuffer.readUnsignedByte();
        // Bit 0x40 must be set for anything to be written; the low 5 bits count 3-byte entries, so
        // a count of 2 writes 6 bytes.
        if ((ccInfo & 64) != 0) {
            ccDataBuffer.skipBytes(1);
            int ccDataSize = (ccInfo & 31) * 3;
            int currentPosition = ccDataBuffer.position;
            for (TrackOutput output : outputs) {
                // Each output rereads from the same position, so all tracks receive identical
                // bytes, and each sample carries flag 1.
                ccDataBuffer.setPosition(currentPosition);
                output.sampleData(ccDataSize, ccDataBuffer);
                output.sampleMetadata(presentationTimeUs, 1, ccDataSize, 0, null);
            }
        }
    }
}
