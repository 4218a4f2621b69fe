/*
 * Finds byte positions in an Ogg stream between startPosition and endPosition, as a state machine
 * advanced by repeated read calls. read returns one of three things: a byte position the extractor
 * must seek to before calling again, -1 when idle, or -(granule + 2) once a seek has settled. If
 * the first page does not cover the stream, the first reads hunt for the last page to learn
 * totalGranules. getPosition then sets a target granule, and getNextSeekPosition narrows start and
 * end by interpolation.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ogg.DefaultOggSeeker.OggSeekMap;
import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.EOFException;
import java.io.IOException;

public final class OggSeeker implements TimedSeeker {
    public final OggPageHeader pageHeader;
    public final long startPosition;
    public final long endPosition;
    public final OggStreamReader streamReader;
    public int state;
    /**
     * Despite its name, holds the granule at the upper search bound. It is totalGranules when a
     * seek starts and is lowered when a page overshoots.
     */
    public long firstPayloadPageSize;
    public long targetGranule;
    public long start;
    public long end;
    public long positionBeforeSeekToEnd;
    public long totalGranules;
    public long granuleBeforeSeekToEnd;

    public OggSeeker(long startPosition, long endPosition,
                     OggStreamReader streamReader,
                     long firstPageSize, long firstPageGranulePosition, boolean firstPageIsLastPage) {
        Assertions2.checkArgument(startPosition >= 0 && endPosition > startPosition);
        this.pageHeader = new OggPageHeader();
        this.streamReader = streamReader;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // When the first page spans the whole range or is the last page, its granule is already
        // the total. Otherwise the first read must seek to the end.
        if (firstPageSize != endPosition - startPosition && !firstPageIsLastPage) {
            this.state = STATE_SEEK_TO_END;
        } else {
            this.totalGranules = firstPageGranulePosition;
            this.state = STATE_IDLE;
        }
    }

    public final boolean skipToOggPage(ExtractorInput input, long previousMatching)
            throws IOException, InterruptedException {
        // Three bytes past the limit are allowed, capped at endPosition, so a capture pattern
        // starting just before the limit can still match.
        long segmentEnd = Math.min(previousMatching + 3, endPosition);
        byte[] pageHeaderBuffer = new byte[SCAN_BYTES];
        int bytesSearched = SCAN_BYTES;
        while (true) {
            if (input.position + bytesSearched > segmentEnd) {
                bytesSearched = (int) (segmentEnd - input.position);
                if (bytesSearched < 4) {
                    return false;
                }
            }
            input.peekFully(pageHeaderBuffer, 0, bytesSearched, false);
            for (int i = 0; i < bytesSearched - 3; i++) {
                if (pageHeaderBuffer[i] == (byte) 'O'
                        && pageHeaderBuffer[i + 1] == (byte) 'g'
                        && pageHeaderBuffer[i + 2] == (byte) 'g'
                        && pageHeaderBuffer[i + 3] == (byte) 'S') {
                    input.skipFully(i);
                    return true;
                }
            }
            // Advancing three bytes less than the window lets a pattern split across windows be
            // found in the next one; a 2048-byte window moves on by 2045.
            input.skipFully(bytesSearched - 3);
        }
    }

    private static final int STATE_SEEK_TO_END = 0;
    private static final int STATE_READ_LAST_PAGE = 1;
    private static final int STATE_SEEK = 2;
    private static final int STATE_IDLE = 3;
    private static final int SCAN_BYTES = 1024 * 2;

    @Override
    public final long read(ExtractorInput input) throws IOException, InterruptedException {
        switch (state) {
            case STATE_IDLE:
                return -1;
            case STATE_SEEK_TO_END:
                positionBeforeSeekToEnd = input.position;
                state = STATE_READ_LAST_PAGE;
                // Search for the last page starting one maximum Ogg page size before the end.
                long lastPageSearchPosition = endPosition - 65307;
                // If the search start lies ahead, it is returned so the extractor seeks there and
                // calls read again in STATE_READ_LAST_PAGE. Otherwise scanning continues from the
                // current position.
                if (lastPageSearchPosition > positionBeforeSeekToEnd) {
                    return lastPageSearchPosition;
                }
                // fall through
            case STATE_READ_LAST_PAGE:
                if (!skipToOggPage(input, endPosition)) {
                    throw new EOFException();
                }
                pageHeader.revision = 0;
                pageHeader.granulePosition = 0;
                pageHeader.segmentCount = 0;
                pageHeader.headerSize = 0;
                pageHeader.bodySize = 0;
                // Pages are skipped until one carries the end-of-stream flag 0x4 or the range is
                // exhausted. The granule of the last page read becomes totalGranules.
                while (!((pageHeader.revision & 0x4) == 0x4) && input.position < endPosition) {
                    pageHeader.readPage(input, false);
                    input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
                }
                totalGranules = pageHeader.granulePosition;
                state = STATE_IDLE;
                return positionBeforeSeekToEnd;
            case STATE_SEEK:
                if (targetGranule == 0) {
                    state = STATE_IDLE;
                    return -2;
                }
                long position = getNextSeekPosition(targetGranule, input);
                if (position >= 0) {
                    return position;
                }
                // Undoes the -(g + 2) encoding, so -5002 yields granule 5000.
                long granule = -(position + 2);
                pageHeader.readPage(input, false);
                // In the final linear scan, pages are skipped until one reaches the target, and
                // granule keeps the value of the last page before it.
                while (pageHeader.granulePosition < targetGranule) {
                    input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
                    granule = pageHeader.granulePosition;
                    pageHeader.readPage(input, false);
                }
                input.peekBufferPosition = 0;
                state = STATE_IDLE;
                return -(granule + 2);
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final SeekMap getSeekMap() {
        return (totalGranules != 0 ? new OggSeekMap(this) : null);
    }

    @Override
    public final long getPosition(long granule) {
        Assertions2.checkArgument(state == STATE_IDLE || state == STATE_SEEK);
        // Treats the argument as microseconds: 2,000,000 at a 48,000 sample rate gives target
        // granule 96,000.
        granule = (granule == 0) ? 0 : streamReader.sampleRate * granule / 1_000_000L;
        targetGranule = granule;
        state = STATE_SEEK;
        start = startPosition;
        end = endPosition;
        granuleBeforeSeekToEnd = 0;
        firstPayloadPageSize = totalGranules;
        return granule;
    }

    private long getNextSeekPosition(long targetGranule, ExtractorInput input)
            throws IOException, InterruptedException {
        if (start == end) {
            return -(granuleBeforeSeekToEnd + 2);
        }
        long initialPosition = input.position;
        if (!skipToOggPage(input, end)) {
            // If no page exists even from start, the stream has none; otherwise the extractor is
            // sent back to start.
            if (start == initialPosition) {
                throw new IOException("No ogg page can be found.");
            }
            return start;
        }
        pageHeader.readPage(input, false);
        input.peekBufferPosition = 0;
        long granuleDistance = targetGranule - pageHeader.granulePosition;
        int pageSize = pageHeader.headerSize + pageHeader.bodySize;
        if (granuleDistance < 0 || granuleDistance > MATCH_RANGE) {
            // An overshooting page becomes the new upper bound, at the position where this scan
            // began.
            if (granuleDistance < 0) {
                end = initialPosition;
                firstPayloadPageSize = pageHeader.granulePosition;
            } else {
                // An undershooting page becomes the new lower bound. If under 100000 bytes would
                // remain, the page is skipped and its granule is reported.
                long nextPosition = input.position + pageSize;
                start = nextPosition;
                granuleBeforeSeekToEnd = pageHeader.granulePosition;

                if ((end - nextPosition + pageSize) <  MATCH_BYTE_RANGE) {
                    input.skipFully(pageSize);
                    return -(granuleBeforeSeekToEnd + 2);
                }
            }
            // A window under 100000 bytes is collapsed, so the next call reports the lower granule
            // and read scans linearly from there.
            if (end - start < MATCH_BYTE_RANGE) {
                end = start;
                return start;
            }
            // Interpolates by the bytes-per-granule ratio, backs off one page (two after an
            // overshoot), then clamps to start..end - 1. For example, a 1,000,000-byte window over
            // a granule span of 1,000,000 and a distance of 200,000 moves 200,000 bytes ahead,
            // minus one page.
            long offset = pageSize * (granuleDistance <= 0 ? 2L : 1L);
            long nextPosition = input.position - offset
                    + (granuleDistance * (end - start) / (firstPayloadPageSize - granuleBeforeSeekToEnd));
            nextPosition = Math.max(nextPosition, start);
            nextPosition = Math.min(nextPosition, end - 1);
            return nextPosition;
        }
        // The page lies at most 72000 granules before the target, so it is skipped and its granule
        // returned for the final linear scan.
        input.skipFully(pageSize);
        return -(pageHeader.granulePosition + 2);
    }

    private static final long MATCH_RANGE = 72000;
    private static final long MATCH_BYTE_RANGE = 100000;
}
