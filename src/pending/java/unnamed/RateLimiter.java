/*
 * Keeps a token count beside a single-thread executor whose work queue holds as many tasks as the
 * configured rate, and forwards crash reports to a BillingLogger. refreshTokens raises the count
 * while the queue is full and lowers it otherwise, by one per elapsed interval. sendReport wraps a
 * report's payload in a highest-priority event and hands the outcome to a SendCallback.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RateLimiter {
    public final BillingLogger client;
    public final Clock3 clock;
    public final int queueCapacity;
    public final ArrayBlockingQueue queue;
    public final double refillRate;
    public final double maxBurst;
    public final long intervalMillis;
    public final ThreadPoolExecutor executor;
    public int tokens;
    public final long startTime;
    public long lastUpdate;

    public RateLimiter(BillingLogger client, RateLimitConfig config, Clock3 clock) {
        double d = config.rate;
        long j = config.intervalSeconds * 1000L;
        this.refillRate = d;
        this.maxBurst = config.burst;
        this.intervalMillis = j;
        this.client = client;
        this.clock = clock;
        this.startTime = SystemClock.elapsedRealtime();
        // The rate is truncated: 2.9 gives capacity 2, and a rate below 1 gives 0, which
        // ArrayBlockingQueue rejects with IllegalArgumentException.
        int i = (int) d;
        this.queueCapacity = i;
        ArrayBlockingQueue arrayBlockingQueue = new ArrayBlockingQueue(i);
        this.queue = arrayBlockingQueue;
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, arrayBlockingQueue);
        this.tokens = 0;
        this.lastUpdate = 0L;
    }

    public final int refreshTokens() {
        if (this.lastUpdate == 0) {
            this.lastUpdate = System.currentTimeMillis();
        }
        // An intervalSeconds of 0 makes this a long division by zero, which throws
        // ArithmeticException.
        int steps = (int) ((System.currentTimeMillis() - this.lastUpdate) / this.intervalMillis);
        // Example: interval 60000 ms, 150000 ms elapsed gives 2 steps; with a full queue tokens 99
        // becomes 100 (the cap), with room left tokens 1 becomes 0.
        int min = this.queue.size() == this.queueCapacity ? Math.min(100, this.tokens + steps) : Math.max(0, this.tokens - steps);
        // lastUpdate moves only when the count changes, so time shorter than one interval keeps
        // adding up toward the next step.
        if (this.tokens != min) {
            this.tokens = min;
            this.lastUpdate = System.currentTimeMillis();
        }
        return min;
    }

    public final void sendReport(CrashReport crashReport, TaskCompletionSource taskCompletionSource) {
        Log.isLoggable("FirebaseCrashlytics", 3);
        // True when the report is sent within 2000 ms of construction; the flag is passed on to
        // SendCallback.
        boolean z = SystemClock.elapsedRealtime() - this.startTime < 2000;
        ReportEvent reportEvent = new ReportEvent(null, crashReport.payload, EventPriority.HIGHEST);
        this.client.send(reportEvent, new SendCallback(this, taskCompletionSource, z, crashReport));
    }
}
