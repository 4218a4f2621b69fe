package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import java.io.IOException;

/**
 * Type implemented by BitstreamExtractor; it declares only what its implementations use.
 */
public interface StreamExtractor {
    boolean sniff(ExtractorInput extractorInput) throws IOException, InterruptedException;
    void seek(long position, long timeUs);
    int read(ExtractorInput extractorInput, NtpClock positionHolder) throws IOException, InterruptedException;
    void setOutput(TrackFormat trackFormat);
}
