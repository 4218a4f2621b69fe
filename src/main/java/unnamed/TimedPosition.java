/*
 * Immutable pair of a time value and a position that compares by value, with ZERO holding both as
 * 0.
 */
package unnamed;

public final class TimedPosition {
    public static final TimedPosition ZERO = new TimedPosition(0L, 0L);
    public final long timeUs;
    public final long position;

    public TimedPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && TimedPosition.class == other.getClass()) {
            TimedPosition otherTime = (TimedPosition) other;
            return this.timeUs == otherTime.timeUs && this.position == otherTime.position;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each long is truncated to int and combined as 31*timeUs + position, so equal objects
        // hash equally.
        return (int) this.timeUs * 31 + (int) this.position;
    }

    @Override
    public final String toString() {
        return "[timeUs=" + this.timeUs + ", position=" + this.position + "]";
    }
}
