/*
 * An inclusive integer range from first to last, in which every empty range counts as equal. A
 * range is empty when first > last; it then equals any other empty range and hashes to -1. EMPTY
 * is 1..0. Non-empty ranges are equal when both ends match, and the step passed to the base is
 * ignored. The hash is 31·first + last, so 2..5 hashes to 67.
 */
package unnamed;

public final class IntRange extends IntProgressionBase {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override // unnamed.IntProgressionBase
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            if (isEmpty() && ((IntRange) obj).isEmpty()) {
                return true;
            }
            IntRange intRange = (IntRange) obj;
            if (this.first == intRange.first && this.last == intRange.last) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // unnamed.IntProgressionBase
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override // unnamed.IntProgressionBase
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override // unnamed.IntProgressionBase
    public final String toString() {
        // Only the ends are shown, so EMPTY prints as 1..0.
        return this.first + ".." + this.last;
    }

    public IntRange(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
