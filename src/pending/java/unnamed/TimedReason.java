package unnamed;

/**
 * Immutable pair of a timestamp and a DropReason.
 */
public final class TimedReason {

	public final long timestamp;
	public final DropReason reason;

	static {
		// Makes sure DropReason is initialized together with this class.
		DropReason unknown = DropReason.REASON_UNKNOWN;
	}

	public TimedReason(long timestamp, DropReason reason) {
		this.timestamp = timestamp;
		this.reason = reason;
	}

}
