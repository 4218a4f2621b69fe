/*
 * Combines two roles. One is a mutable provider status with a generation counter, read through
 * synchronized methods. The other is an immutable check result set only by the three-argument
 * constructor.
 */
package unnamed;

/**
 * State shared by an ad provider and its listeners: the status, whether a banner is being created,
 * and a generation that every stop increments, so callbacks of an older banner can be told apart.
 * Also the result of a cache check (reason, code, valid).
 */
public final class ProviderState {
    /**
     * A new state is NEW, not pending, and at generation 0.
     */
    public ProviderStatus state = ProviderStatus.NEW;
    public boolean pending;
    public long generation;

    public final String reason;
    public final long code;
    public final boolean valid;

    public ProviderState() {
        // The no-argument form is the provider state: no reason, code 0, not valid.
        this(null, 0, false);
    }

    public ProviderState(String reason, long code, boolean valid) {
        this.reason = reason;
        this.code = code;
        this.valid = valid;
    }

    public synchronized boolean isStopped() {
        return state == ProviderStatus.STOPPED;
    }

    /** Same as isStopped: the provider was stopped (destroyed). */
    public boolean isDestroyed() {
        return isStopped();
    }

    public synchronized boolean isCurrent(long generation) {
        // A callback counts only while its generation still matches and the provider has not
        // stopped. With generation 3 stored, a callback made for 2 is ignored, and so is one for 3
        // after a stop.
        return generation == this.generation && state != ProviderStatus.STOPPED;
    }

    public synchronized long currentGeneration() {
        return generation;
    }

    /** The generation the current banner request belongs to. */
    public synchronized long currentRequestId() {
        // Returns the same counter as currentGeneration; the two names are used in different
        // places for the same value.
        return generation;
    }
}
