/*
 * Extracts one audio track from an Ogg stream. sniffHeader inspects the first page body and picks
 * a FLAC, Vorbis or Opus stream reader. read() then drives that reader through its states: 0 reads
 * header packets, 1 skips to the payload, 2 reads packets and serves seeks, and 3 means finished.
 * setOutput must be called before the first read, which registers the track on that output and
 * wires it into the reader. seek() clears the packet reader's page and buffer state, then either
 * restarts the reader or asks its seeker for a target granule.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.ogg.StreamReader.SetupData;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;
import java.util.Arrays;

public final class BitstreamExtractor implements StreamExtractor {
    public boolean initialized;
    public TrackFormat output;
    public OggStreamReader reader;

    /**
     * Returns true only for a page whose header field has bit value 2 set and whose body starts
     * with a known signature. It tries FLAC, then Vorbis, then Opus, and the first match sets
     * reader.
     */
    public final boolean sniffHeader(ExtractorInput extractorInput) throws IOException, InterruptedException {
        OggPageHeader oggPageHeader = new OggPageHeader();
        if (oggPageHeader.readPage(extractorInput, true) && (oggPageHeader.revision & 2) == 2) {
            // Peeks at most 8 body bytes, or fewer when the body is shorter; the FLAC test needs
            // at least 5.
            int min = Math.min(oggPageHeader.bodySize, 8);
            ParsableByteArray parsableByteArray = new ParsableByteArray(min);
            // peekFully leaves the read position alone, so read() can consume this page again
            // after resetting peekPosition.
            extractorInput.peekFully(parsableByteArray.data, 0, min, false);
            parsableByteArray.setPosition(0);
            // 0x7F followed by "FLAC"
            if (parsableByteArray.bytesLeft() >= 5 && parsableByteArray.readUnsignedByte() == 127 && parsableByteArray.readUnsignedInt() == 1179402563L) {
                this.reader = new FlacStreamReader();
                return true;
            }
            parsableByteArray.setPosition(0);
            boolean isVorbis = false;
            try {
                // A ParserException from the Vorbis check counts as not Vorbis, which lets the
                // Opus test run.
                isVorbis = AppPreferences.checkVorbisHeader(1, parsableByteArray, true);
            } catch (ParserException ignored) {
            }
            if (isVorbis) {
                this.reader = new VorbisStreamReader();
            } else {
                parsableByteArray.setPosition(0);
                int opusCode = OpusStreamReader.OPUS_CODE;
                int bytesLeft = parsableByteArray.bytesLeft();
                byte[] signature = OpusStreamReader.OPUS_SIGNATURE;
                boolean isOpus;
                // A body shorter than the Opus signature cannot match, so sniffing fails.
                if (bytesLeft < signature.length) {
                    isOpus = false;
                } else {
                    byte[] header = new byte[signature.length];
                    parsableByteArray.readBytes(0, signature.length, header);
                    isOpus = Arrays.equals(header, signature);
                }
                if (!isOpus) {
                    return false;
                }
                this.reader = new OpusStreamReader();
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) throws IOException, InterruptedException {
        // A malformed page is reported as an unrecognised format rather than as an error.
        try {
            return sniffHeader(extractorInput);
        } catch (ParserException ignored) {
            return false;
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        OggStreamReader streamReader = this.reader;
        if (streamReader != null) {
            SegmentedPacketReader segmentedPacketReader = streamReader.packetReader;
            OggPageHeader oggPageHeader = segmentedPacketReader.header;
            // Clears the page header and packet buffer so the next read starts fresh at a page
            // boundary.
            oggPageHeader.revision = 0;
            oggPageHeader.granulePosition = 0L;
            oggPageHeader.segmentCount = 0;
            oggPageHeader.headerSize = 0;
            oggPageHeader.bodySize = 0;
            segmentedPacketReader.buffer.reset();
            segmentedPacketReader.pendingSegmentEnd = -1;
            segmentedPacketReader.packetContinues = false;
            // Position 0 restarts the reader, fully resetting it only if no seek map has been sent
            // yet. For other positions, once headers are done (state not 0), the seeker picks a
            // target granule and reading resumes in state 2. While headers are still being read,
            // nothing more happens.
            if (position == 0) {
                streamReader.reset(!streamReader.seekMapSet);
                return;
            }
            if (streamReader.state != 0) {
                streamReader.targetGranule = streamReader.seeker.startSeek(timeUs);
                streamReader.state = 2;
            }
        }
    }

    @Override
    public final int read(ExtractorInput extractorInput, NtpClock positionHolder) throws IOException, InterruptedException {
        if (this.reader == null) {
            if (!sniffHeader(extractorInput)) {
                throw new ParserException("Failed to determine bitstream type");
            }
            // Rewinds the peek done while sniffing so reading begins at the first page.
            extractorInput.peekPosition = 0;
        }
        if (!this.initialized) {
            // Runs once: registers a single track (id 0, type 1), closes track declaration, and
            // gives the reader its output before resetting it.
            SampleOutput track = this.output.track(0, 1);
            this.output.endTracks();
            OggStreamReader streamReader = this.reader;
            streamReader.output = this.output;
            streamReader.trackOutput = track;
            streamReader.reset(true);
            this.initialized = true;
        }
        OggStreamReader activeReader = this.reader;
        int state = activeReader.state;
        SegmentedPacketReader segmentedPacketReader = activeReader.packetReader;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    // Any other state is rejected, including state 3 after the end of input.
                    throw new IllegalStateException();
                }
                long seekResult = activeReader.seeker.read(extractorInput);
                // A non-negative seeker result is a byte offset. It goes back through
                // positionHolder with result 1 so the caller repositions the input.
                if (seekResult >= 0) {
                    positionHolder.offset = seekResult;
                    return 1;
                }
                if (seekResult < -1) {
                    // A result below -1 encodes the granule where the seek ended as -(result + 2):
                    // -5 gives 3. A result of -1 just continues reading.
                    activeReader.onSeekEnd(-(seekResult + 2));
                }
                if (!activeReader.seekMapSet) {
                    SeekMap seekMap = activeReader.seeker.createSeekMap();
                    activeReader.output.seekMap(seekMap);
                    activeReader.seekMapSet = true;
                }
                // A positive lengthOfReadPacket, left by header reading, means a packet already
                // sits in the buffer, so that packet is used instead of reading another.
                if (activeReader.lengthOfReadPacket > 0 || segmentedPacketReader.readPacket(extractorInput)) {
                    activeReader.lengthOfReadPacket = 0L;
                    ParsableByteArray parsableByteArray = segmentedPacketReader.buffer;
                    long granules = activeReader.preparePayload(parsableByteArray);
                    if (granules >= 0) {
                        long currentGranule = activeReader.currentGranule;
                        // Only packets that reach the target granule are written, timestamped
                        // currentGranule * 1000000 / sampleRate: granule 96000 at 48000 Hz gives
                        // 2,000,000 µs. Setting the target to -1 afterwards lets every later
                        // packet through.
                        if (currentGranule + granules >= activeReader.targetGranule) {
                            long sampleTimeUs = (currentGranule * 1000000) / activeReader.sampleRate;
                            activeReader.trackOutput.sampleData(parsableByteArray.limit, parsableByteArray);
                            activeReader.trackOutput.sampleMetadata(sampleTimeUs, 1, parsableByteArray.limit, 0, null);
                            activeReader.targetGranule = -1L;
                        }
                    }
                    activeReader.currentGranule += granules;
                    return 0;
                }
                activeReader.state = 3;
                return -1;
            }
            // State 1 skips payloadStartPosition bytes of header data, then continues in state 2.
            extractorInput.skipFully((int) activeReader.payloadStartPosition);
            activeReader.state = 2;
            return 0;
        }
        boolean readingHeaders = true;
        // Reads packets until readHeaders returns false. Each accepted header packet moves
        // payloadStartPosition to the current input position, so it ends just past the last
        // header.
        while (readingHeaders) {
            if (!segmentedPacketReader.readPacket(extractorInput)) {
                activeReader.state = 3;
                return -1;
            }
            activeReader.lengthOfReadPacket = extractorInput.position - activeReader.payloadStartPosition;
            SetupData setupData = activeReader.setupData;
            readingHeaders = activeReader.readHeaders(segmentedPacketReader.buffer, activeReader.payloadStartPosition, setupData);
            if (readingHeaders) {
                activeReader.payloadStartPosition = extractorInput.position;
            }
        }
        activeReader.sampleRate = ((StreamFormat) activeReader.setupData.format).sampleRate;
        if (!activeReader.formatSet) {
            activeReader.trackOutput.format((StreamFormat) activeReader.setupData.format);
            activeReader.formatSet = true;
        }
        PageSeeker pageSeeker = (PageSeeker) activeReader.setupData.seeker;
        // A seeker from the setup data takes precedence. Otherwise an unknown length (-1) gets
        // MultiModeHandlerLib(17), and a known length gets an OggSeeker. That OggSeeker is built
        // from the payload start, the last page's size and granule, and bit value 4 of its header
        // field as end of stream.
        if (pageSeeker != null) {
            activeReader.seeker = pageSeeker;
        } else {
            long streamLength = extractorInput.length;
            if (streamLength == -1) {
                activeReader.seeker = new MultiModeHandlerLib(17);
            } else {
                OggPageHeader oggPageHeader = segmentedPacketReader.header;
                boolean endOfStream = (oggPageHeader.revision & 4) != 0;
                activeReader.seeker = new OggSeeker(activeReader.payloadStartPosition, streamLength, activeReader, oggPageHeader.headerSize + oggPageHeader.bodySize, oggPageHeader.granulePosition, endOfStream);
            }
        }
        activeReader.setupData = null;
        activeReader.state = 2;
        ParsableByteArray parsableByteArray2 = segmentedPacketReader.buffer;
        // The packet buffer is grown to at least 65025 bytes, or to its limit if that is larger.
        // Both branches return 0 so reading continues.
        if (parsableByteArray2.data.length != 65025) {
            parsableByteArray2.data = Arrays.copyOf(parsableByteArray2.data, Math.max(65025, parsableByteArray2.limit));
            return 0;
        }
        return 0;
    }

    @Override
    public final void setOutput(TrackFormat trackFormat) {
        this.output = trackFormat;
    }
}
