/*
 * Remuxes a media file into an MPEG-4 file when kind is 6, using MediaExtractor to read samples
 * and MediaMuxer to write them; any other kind yields null. call() checks both paths, registers
 * the video tracks and then the audio tracks with the muxer, copies every sample of those tracks
 * with rebased timestamps, and returns a Boolean result. Audio formats and audio samples pass
 * through BackgroundExecutor helpers before they are added or written. Every exit from the remux
 * releases the extractor and the muxer, and a thrown exception also deletes the output file.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.SparseArray;
import android.util.SparseIntArray;


import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

/**
 * Callable that runs one of several tasks, selected by {@link #kind}.
 */
public final class TaskDispatcher implements Callable {
    /**
     * Selects the task run by call(); only 6 is handled.
     */
    public final int kind;
    /**
     * For kind 6, call() casts first to the input path and second to the output path before its
     * try block, so a non-String value throws out of call() instead of returning false.
     */
    public final Object first;
    public final Object second;

    /**
     * Takes second before first, so for kind 6 the output path comes as the second argument and
     * the input path as the third.
     */
    public TaskDispatcher(int kind, Object second, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Builds a kind 6 remux task from the input and output paths.
     */
    public TaskDispatcher(String inputPath, String outputPath) {
        this.kind = 6;
        this.first = inputPath;
        this.second = outputPath;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 6: {
                String inputPath = (String) this.first;
                if (inputPath == null) {
                    return false;
                }
                String outputPath = (String) this.second;
                if (outputPath == null) {
                    return false;
                }
                File inputFile = new File(inputPath);
                // A missing or empty input returns false before any media object exists, so there
                // is nothing to release.
                if (!inputFile.exists() || inputFile.length() == 0L) {
                    return false;
                }
                MediaExtractor extractor = null;
                MediaMuxer muxer = null;
                boolean muxerStarted = false;
                try {
                    extractor = new MediaExtractor();
                    extractor.setDataSource(inputPath);
                    int trackCount = extractor.getTrackCount();
                    if (trackCount <= 0) {
                        IssLiveUtils.logDebug("MpegTsToMp4Remuxer", "No tracks in input");
                        try {
                            extractor.release();
                        } catch (Exception ignored) {
                        }
                        // Nulling the reference after release keeps the finally block from
                        // releasing it a second time.
                        extractor = null;
                        return false;
                    }
                    // Format 0 is MediaMuxer's MPEG-4 output format.
                    muxer = new MediaMuxer(outputPath, 0);
                    SparseIntArray muxerTracks = new SparseIntArray();
                    SparseArray<Boolean> adtsTracks = new SparseArray<>();
                    // First pass adds the video tracks, second pass the audio tracks.
                    for (int pass = 0; pass < 2; pass++) {
                        for (int track = 0; track < trackCount; track++) {
                            MediaFormat format = extractor.getTrackFormat(track);
                            String mime = format.getString("mime");
                            if (mime != null) {
                                boolean isVideo = mime.startsWith("video/");
                                boolean isAudio = mime.startsWith("audio/");
                                // Pass 0 accepts only video and pass 1 only audio; for example, an
                                // audio track in pass 0 fails the second test. The indexOfKey
                                // check keeps any track from being added twice.
                                if ((isVideo || isAudio) && (pass != 0 || isVideo) && (pass != 1 || isAudio)
                                        && muxerTracks.indexOfKey(track) < 0) {
                                    extractor.selectTrack(track);
                                    if (isAudio) {
                                        format = BackgroundExecutor.h(format);
                                    }
                                    // muxerTracks maps an extractor track index to its muxer track
                                    // index, and adtsTracks records which of those tracks are
                                    // audio.
                                    muxerTracks.put(track, muxer.addTrack(format));
                                    adtsTracks.put(track, isAudio);
                                    IssLiveUtils.logDebug("MpegTsToMp4Remuxer",
                                            new StringBuilder().append("Track ")
                                                    .append(track).append(" -> ")
                                                    .append(mime)
                                                    .append(isAudio ? " (ADTS strip enabled)" : "")
                                                    .toString());
                                }
                            }
                        }
                    }
                    if (muxerTracks.size() == 0) {
                        IssLiveUtils.logDebug("MpegTsToMp4Remuxer", "No A/V tracks found");
                        try {
                            muxer.release();
                        } catch (Exception ignored) {
                        }
                        muxer = null;
                        try {
                            extractor.release();
                        } catch (Exception ignored) {
                        }
                        extractor = null;
                        return false;
                    }
                    // The muxer must be started after every addTrack call and before any sample is
                    // written.
                    muxer.start();
                    // Tells the finally block whether stop() is still owed.
                    muxerStarted = true;
                    ByteBuffer buffer = ByteBuffer.allocate(1048576);
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // Both arrays are indexed by extractor track index; -1 marks a track with no
                    // sample written yet, and offsets start at zero.
                    long[] lastTimestamps = new long[trackCount];
                    long[] timeOffsets = new long[trackCount];
                    for (int track = 0; track < trackCount; track++) {
                        lastTimestamps[track] = -1L;
                    }
                    // One shared origin for all tracks: the first timed sample read from any
                    // selected track becomes time zero, so the tracks stay aligned with each
                    // other.
                    long firstSampleTime = -1L;
                    while (true) {
                        ((Buffer) buffer).clear();
                        int sampleSize = extractor.readSampleData(buffer, 0);
                        if (sampleSize < 0) {
                            break;
                        }
                        int trackIndex = extractor.getSampleTrackIndex();
                        if (muxerTracks.indexOfKey(trackIndex) < 0) {
                            extractor.advance();
                            continue;
                        }
                        long sampleTime = extractor.getSampleTime();
                        // Samples without a timestamp are dropped instead of being written.
                        if (sampleTime < 0L) {
                            extractor.advance();
                            continue;
                        }
                        if (firstSampleTime < 0L) {
                            firstSampleTime = sampleTime;
                        }
                        long relativeTime = sampleTime - firstSampleTime;
                        long presentationTime = relativeTime + timeOffsets[trackIndex];
                        long lastTime = lastTimestamps[trackIndex];
                        // Keep timestamps strictly increasing within each audio track; video
                        // timestamps may legitimately go back when frames are reordered.
                        if (Boolean.TRUE.equals(adtsTracks.get(trackIndex))
                                && lastTime >= 0L && presentationTime <= lastTime) {
                            // The offset lifts this sample 10000 µs past the previous one and
                            // stays in force for later samples. For example, with lastTime 500000
                            // and relativeTime 490000, the offset becomes 20000 and the sample is
                            // written at 510000.
                            long offset = lastTime - relativeTime + 10000L;
                            timeOffsets[trackIndex] = offset;
                            presentationTime = relativeTime + offset;
                        }
                        lastTimestamps[trackIndex] = presentationTime;
                        // Skip the ADTS header of audio samples.
                        int headerSize;
                        if (Boolean.TRUE.equals(adtsTracks.get(trackIndex))
                                && (headerSize = BackgroundExecutor.b(sampleSize, buffer)) > 0
                                && headerSize < sampleSize) {
                            sampleSize -= headerSize;
                        } else {
                            headerSize = 0;
                        }
                        // The muxer writes info.size bytes starting at info.offset, so header
                        // bytes stay in the buffer but are not written. When the reported header
                        // is not positive or is not smaller than the sample, the whole sample is
                        // written.
                        info.offset = headerSize;
                        info.size = sampleSize;
                        info.presentationTimeUs = presentationTime;
                        info.flags = extractor.getSampleFlags();
                        muxer.writeSampleData(muxerTracks.get(trackIndex), buffer, info);
                        extractor.advance();
                    }
                    // Stopping finishes the file; the flag is cleared at once so the finally block
                    // does not call stop() again.
                    muxer.stop();
                    muxerStarted = false;
                    muxer.release();
                    muxer = null;
                    File outputFile = new File(outputPath);
                    // Success only means that the output exists and is not empty.
                    boolean success = outputFile.exists() && outputFile.length() > 0L;
                    IssLiveUtils.logDebug("MpegTsToMp4Remuxer",
                            new StringBuilder().append("Remux ")
                                    .append(success ? "ok" : "failed")
                                    .append(" size=").append(outputFile.length())
                                    .toString());
                    try {
                        extractor.release();
                    } catch (Exception ignored) {
                    }
                    extractor = null;
                    return success;
                } catch (Exception e) {
                    IssLiveUtils.logDebug("MpegTsToMp4Remuxer", "Remux failed: " + e.getMessage());
                    CrashReporter.a().c(e);
                    try {
                        // A failed remux returns false, so the output written so far is deleted.
                        new File(outputPath).delete();
                    } catch (Exception ignored) {
                    }
                    return false;
                } finally {
                    // Runs on every exit from the try, including the early returns. Each cleanup
                    // call swallows its own exception, so the extractor is still released when the
                    // muxer fails.
                    if (muxer != null) {
                        if (muxerStarted) {
                            try {
                                muxer.stop();
                            } catch (Exception ignored) {
                            }
                        }
                        try {
                            muxer.release();
                        } catch (Exception ignored) {
                        }
                    }
                    if (extractor != null) {
                        try {
                            extractor.release();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            default:
                // Kinds other than 6 return null rather than false.
                return null;
        }
    }
}
