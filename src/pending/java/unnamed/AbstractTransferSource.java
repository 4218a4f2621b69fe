package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Base class for transfer sources that report their transfers to registered listeners.
 */
public abstract class AbstractTransferSource implements TransferSource {

    /**
     * When false, the transfer callbacks below leave every listener untouched.
     */
    public final boolean isNetwork;
    /**
     * Every listener added here must be a BandwidthEstimator. Each notification casts it, so any
     * other type throws ClassCastException.
     */
    public final ArrayList listeners;

    /**
     * The notification loops run up to this count, not up to listeners.size(). It only grows, once
     * for each listener actually added.
     */
    public int listenerCount;

    /**
     * @param isNetwork Whether transfers of this source are reported to the listeners.
     */
    public AbstractTransferSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
        listeners = new ArrayList(/* initialCapacity= */ 1);
    }

    @Override
    public final void addTransferListener(ByteTransferListener transferListener) {
        // A listener that is already registered is ignored, so it is counted and notified only
        // once.
        if (!listeners.contains(transferListener)) {
            listeners.add(transferListener);
            listenerCount++;
        }
    }

    /**
     * Notifies all listeners that bytes have been transferred.
     *
     * @param bytesTransferred The number of bytes transferred.
     */
    public final void bytesTransferred(int bytesTransferred) {
        int sdkVersion = PlatformUtil.sdkVersion;
        for (int i = 0; i < listenerCount; i++) {
            BandwidthEstimator estimator = (BandwidthEstimator) ((ByteTransferListener) listeners.get(i));
            boolean isNetwork = this.isNetwork;
            // The estimator's sample fields are read and written only while holding its own lock.
            synchronized (estimator) {
                if (isNetwork) {
                    estimator.sampleBytesTransferred += (long) bytesTransferred;
                }
            }
        }
    }

    /**
     * Notifies all listeners that the transfer started by {@link #transferStarted(TransferSpec)}
     * has finished.
     */
    public final void transferEnded() {
        int sdkVersion = PlatformUtil.sdkVersion;
        for (int i = 0; i < listenerCount; i++) {
            BandwidthEstimator estimator = (BandwidthEstimator) ((ByteTransferListener) listeners.get(i));
            boolean isNetwork = this.isNetwork;
            synchronized (estimator) {
                if (isNetwork) {
                    // Each call must pair with an earlier transferStarted; ending with no open
                    // stream fails here.
                    Assertions2.checkState(estimator.streamCount > 0);
                    estimator.clock.getClass();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int sampleElapsedTimeMs = (int) (elapsedRealtime - estimator.sampleStartTimeMs);
                    long sampleTimeMs = sampleElapsedTimeMs;
                    estimator.totalElapsedTimeMs += sampleTimeMs;
                    estimator.totalBytesTransferred += estimator.sampleBytesTransferred;
                    if (sampleElapsedTimeMs > 0) {
                        // Integer division happens before the float conversion. For example,
                        // 250000 bytes in 500 ms gives 250000 * 8000 / 500 = 4000000 bits per
                        // second.
                        float bitsPerSecond = (float) ((estimator.sampleBytesTransferred * 8000) / sampleTimeMs);
                        // The sample is weighted by the square root of its byte count, so larger
                        // transfers count more, but not in proportion.
                        estimator.bitrateSampler.addSample((int) Math.sqrt(estimator.sampleBytesTransferred), bitsPerSecond);
                        // The published estimate changes only after 2000 ms in total or 524288
                        // bytes (512 KiB) in total. Before that it keeps its previous value.
                        if (estimator.totalElapsedTimeMs >= 2000 || estimator.totalBytesTransferred >= 524288) {
                            estimator.bitrateEstimate = (long) estimator.bitrateSampler.getEstimate();
                        }
                    }
                    long sampleBytes = estimator.sampleBytesTransferred;
                    long bitrateEstimate = estimator.bitrateEstimate;
                    BandwidthSample sample = new BandwidthSample(sampleElapsedTimeMs, sampleBytes, bitrateEstimate);
                    estimator.eventDispatcher.dispatch(sample);
                    int remainingStreams = estimator.streamCount - 1;
                    estimator.streamCount = remainingStreams;
                    // The sample restarts only while other streams stay open. When the last one
                    // closes, the next transferStarted sets a new start time.
                    if (remainingStreams > 0) {
                        estimator.sampleStartTimeMs = elapsedRealtime;
                    }
                    estimator.sampleBytesTransferred = 0;
                }
            }
        }
    }

    /**
     * Notifies all listeners that a transfer is being initialized.
     */
    public final void transferInitializing() {
        for (int i = 0; i < listenerCount; i++) {
            ((ByteTransferListener) listeners.get(i)).getClass();
        }
    }

    /**
     * Notifies all listeners that a transfer has started. This is followed by zero or more calls to
     * {@link #bytesTransferred(int)}, and then a call to {@link #transferEnded()}.
     *
     * @param dataSpec The {@link TransferSpec} that defines the transfer.
     */
    public final void transferStarted(TransferSpec dataSpec) {
        for (int i = 0; i < listenerCount; i++) {
            BandwidthEstimator estimator = (BandwidthEstimator) ((ByteTransferListener) listeners.get(i));
            boolean isNetwork = this.isNetwork;
            synchronized (estimator) {
                if (isNetwork) {
                    // Only the first of several concurrent streams starts the sample timer. Later
                    // streams just raise the count.
                    if (estimator.streamCount == 0) {
                        estimator.clock.getClass();
                        estimator.sampleStartTimeMs = SystemClock.elapsedRealtime();
                    }
                    estimator.streamCount++;
                }
            }
        }
    }

    @Override
    public Map getResponseHeaders() {
        // This source has no response headers, so it returns an empty map rather than null.
        return Collections.emptyMap();
    }
}
