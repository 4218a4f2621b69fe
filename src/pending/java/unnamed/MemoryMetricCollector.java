/*
 * Samples Java heap usage on a single background thread and builds timestamped memory metric
 * items. startCollecting replaces any running periodic sampling with a new fixed-rate schedule.
 * collectOnce queues one immediate sample. Both hand the work to AddResultTask, which receives
 * this collector and the holder.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class MemoryMetricCollector {
    public static final FirebasePerfLogger LOGGER = FirebasePerfLogger.getInstance();
    public ScheduledFuture collectionFuture;
    public long intervalMs;
    public final ScheduledExecutorService executor;
    public final ConcurrentLinkedQueue metricsQueue;
    public final Runtime runtime;

    public MemoryMetricCollector() {
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        Runtime runtime = Runtime.getRuntime();
        this.collectionFuture = null;
        // A value of -1 means no periodic collection has been started yet.
        this.intervalMs = -1L;
        this.executor = scheduledExecutorService;
        this.metricsQueue = new ConcurrentLinkedQueue<>();
        this.runtime = runtime;
    }

    public final ResultItem2 createMemoryMetric(RequestHolder2 holder) {
        if (holder == null) {
            return null;
        }
        // The event time is the holder's base timestamp plus its elapsed time.
        long eventTime = holder.timestamp + holder.elapsed();
        ResultItemBuilder builder = ResultItem2.newBuilder();
        builder.setTimestamp(eventTime);
        MemoryUnit javaMemUnit = MemoryUnit.BYTES;
        // Used heap is total minus free memory, converted from bytes to kilobytes before the
        // Android memory unit conversion.
        builder.setUsedMemoryKb(MemoryStatUtils.byteToAndroidMemUnit(javaMemUnit.toKilobytes(this.runtime.totalMemory() - this.runtime.freeMemory())));
        return (ResultItem2) builder.build();
    }

    /**
     * Synchronized so that concurrent restarts cannot leave two periodic schedules running.
     */
    public final synchronized void startCollecting(long interval, RequestHolder2 holder) {
        this.intervalMs = interval;
        if (this.collectionFuture != null) {
            // The old schedule is cancelled without interrupting a sample already in progress.
            this.collectionFuture.cancel(false);
            this.collectionFuture = null;
        }
        try {
            // Sampling starts at once and then repeats every interval ms; an interval of zero or
            // less makes scheduleAtFixedRate throw IllegalArgumentException, which is not caught
            // here.
            this.collectionFuture = this.executor.scheduleAtFixedRate(new AddResultTask(this, holder, 0), 0L, interval, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            // A rejection, such as after the executor is shut down, is logged and leaves
            // collectionFuture null.
            LOGGER.logWarning("Unable to start collecting Memory Metrics: " + e.getMessage());
        }
    }

    public final void collectOnce(RequestHolder2 holder) {
        synchronized (this) {
            try {
                this.executor.schedule(new AddResultTask(this, holder, 1), 0L, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                LOGGER.logWarning("Unable to collect Memory Metric: " + e.getMessage());
            }
        }
    }
}
