/*
 * A time mark holding one raw monotonic reading in nanoseconds. It compares marks by the sign of
 * their saturating difference. Readings of Long.MAX_VALUE and Long.MIN_VALUE are handled
 * separately from finite ones. equals and hashCode use the reading alone.
 */
package unnamed;

public final class ValueTimeMark implements ComparableMark, Comparable {
	public final long reading;

	public ValueTimeMark(long reading) {
		this.reading = reading;
	}

	public static long elapsedNow(long reading) {
		long now = MonotonicClock.read();
		TimeUnitType unit = TimeUnitType.NANOSECONDS;
		q90.n(unit, "unit");
		// true when the reading is Long.MAX_VALUE or Long.MIN_VALUE, i.e. infinite
		if ((1L | reading - 1L) == Long.MAX_VALUE) {
			return DurationMath.negate(SaturatedMath.infinityOfSign(reading));
		}
		// For a finite reading, the result is saturatingDiff(now, reading) in nanoseconds.
		return SaturatedMath.saturatingDiff(now, reading, unit);
	}

	@Override
	public final int compareTo(Object nVar) {
		ValueTimeMark other = (ValueTimeMark) nVar;
		q90.n(other, "other");
		int state = MonotonicClock.state;
		TimeUnitType unit = TimeUnitType.NANOSECONDS;
		q90.n(unit, "unit");
		long otherReading = other.reading;
		long ownReading = this.reading;
		long diff;
		// If the other reading is infinite, equal readings compare as 0. Otherwise the difference
		// is the negated infinity of the other's sign, so any finite mark ranks below a
		// Long.MAX_VALUE mark.
		if ((otherReading - 1L | 1L) == Long.MAX_VALUE) {
			if (ownReading == otherReading) {
				int zero = DurationMath.ZERO_MARKER;
				diff = 0L;
			} else {
				diff = DurationMath.negate(SaturatedMath.infinityOfSign(otherReading));
			}
		} else {
			// With a finite other mark, an infinite own reading gives an infinity of its own sign,
			// and otherwise the saturating difference of own minus other. Only the sign of the
			// difference decides the ordering.
			diff = (1L | ownReading - 1L) == Long.MAX_VALUE
					? SaturatedMath.infinityOfSign(ownReading)
					: SaturatedMath.saturatingDiff(ownReading, otherReading, unit);
		}
		return DurationMath.compare(diff, 0L);
	}

	@Override
	public final boolean equals(Object o) {
		if (o instanceof ValueTimeMark) {
			long otherReading = ((ValueTimeMark) o).reading;
			if (this.reading == otherReading) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		long reading = this.reading;
		// Folds the high 32 bits into the low ones, the same way Long.hashCode does.
		return (int) (reading ^ reading >>> 32);
	}

	@Override
	public final String toString() {
		return "ValueTimeMark(reading=" + reading + ")";
	}
}
