/*
 * Decides whether a network request may be sent now, based on the status codes of earlier
 * responses. onResponse resets the failure count on success, 401 or 404, and otherwise raises the
 * count and sets nextAttemptTime from computeDelay. isRequestAllowed compares the current time
 * with that deadline. All methods synchronize on the instance, and time is read from
 * System.currentTimeMillis.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class BackoffPolicy {
    /**
     * Delay for failures that are not 429 or 5xx: 24 hours. MAX_DELAY_MILLIS (30 minutes) caps the
     * retryable case.
     */
    public static final long DEFAULT_DELAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(30);
    public final TokenStore2 clock;
    public int failureCount;
    public long nextAttemptTime;

    /**
     * Creates the shared IssDataUtil and TokenStore2 singletons on first use and keeps the
     * TokenStore2 in clock.
     */
    public BackoffPolicy() {
        if (IssDataUtil.instance == null) {
            Pattern pattern = TokenStore2.PATTERN;
            IssDataUtil.instance = new IssDataUtil(19);
        }
        IssDataUtil issDataUtil = IssDataUtil.instance;
        if (TokenStore2.instance == null) {
            TokenStore2.instance = new TokenStore2(issDataUtil);
        }
        this.clock = TokenStore2.instance;
    }

    /**
     * For 429 and 5xx the delay is 2^failureCount plus 0–999 ms of random jitter, capped at 30
     * minutes: after three failures this gives 8 + jitter, about 8 to 1007 ms. Any other code
     * returns 24 hours.
     */
    public final synchronized long computeDelay(int i) {
        boolean z = true;
        if (i != 429) {
            if (i >= 500 && i < 600) {
                z = true;
            } else {
                z = false;
            }
        }
        if (!z) {
            return DEFAULT_DELAY_MILLIS;
        }
        double pow = Math.pow(2.0d, this.failureCount);
        this.clock.getClass();
        return (long) Math.min(((long) (Math.random() * 1000.0d)) + pow, MAX_DELAY_MILLIS);
    }

    /**
     * With no failures recorded a request is always allowed; otherwise it is allowed only once the
     * current time is strictly past nextAttemptTime.
     */
    public final synchronized boolean isRequestAllowed() {
        boolean z;
        if (this.failureCount != 0) {
            this.clock.systemClock.getClass();
            if (System.currentTimeMillis() <= this.nextAttemptTime) {
                z = false;
            } else {
                z = true;
            }
        } else {
            z = true;
        }
        return z;
    }

    /**
     * Leaves nextAttemptTime stale, which is harmless because isRequestAllowed ignores it while
     * failureCount is 0.
     */
    public final synchronized void reset() {
        this.failureCount = 0;
    }

    /**
     * 2xx, 401 and 404 count as final answers and clear the backoff. Any other code, for example
     * 503 on the first failure, raises the count to 1 and blocks requests for 2 ms plus jitter.
     */
    public final synchronized void onResponse(int i) {
        if ((i >= 200 && i < 300) || i == 401 || i == 404) {
            reset();
            return;
        }
        this.failureCount++;
        long computeDelay = computeDelay(i);
        this.clock.systemClock.getClass();
        this.nextAttemptTime = System.currentTimeMillis() + computeDelay;
    }
}
