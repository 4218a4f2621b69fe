/*
 * Base for random sources built on nextBits, nextInt and nextLong, adding unbiased draws in a
 * 0..99 range and in a long range. The static block creates a shared secure source and picks a
 * provider once, by platform SDK version.
 */
package unnamed;

public abstract class RandomSource {
    public static final SecureRandomSource sharedSource;
    public static final RandomProvider2 randomProvider;
    static {
        sharedSource = new SecureRandomSource();
        // A null version or a version of 34 and above selects ModernRandomProvider; a version of
        // 33 selects RandomProvider.
        int modern = SdkVersionHolder.value == null || SdkVersionHolder.value.intValue() >= 34 ? 1 : 0;
        randomProvider = modern == 0 ? new RandomProvider() : new ModernRandomProvider();
    }

    public RandomSource() {
    }

    public abstract int nextBits(int bitCount);

    public int nextPercent() {
        int value;
        int percent;
        do {
            // The shift makes value non-negative. The loop rejects draws whose block of 100 would
            // pass the int limit (value - percent + 99 overflows to negative), so each result from
            // 0 to 99 is equally likely.
            value = this.nextInt() >>> 1;
            percent = value % 100;
        }
        while(value - percent + 99 < 0);

        return percent;
    }

    public abstract int nextInt();

    public abstract long nextLong();

    public long nextLongInRange(long from, long until) {
        long range;
        if(until > from) {
            range = until - from;
            if(range > 0L) {
                long offset;
                // For a power-of-two range such as 8, the low word is 8 and 31 -
                // numberOfLeadingZeros(8) = 3 bits are requested, giving offsets 0..7. Ranges of
                // 2^32 or more use the high word, and exactly 2^32 takes one masked nextInt.
                if((-range & range) == range) {
                    int lowBits = ((int)range);
                    int highBits = ((int)(range >>> 0x20));
                    if(lowBits != 0) {
                        offset = ((long)this.nextBits(31 - Integer.numberOfLeadingZeros(lowBits))) & 4294967295L;
                    }
                    else if(highBits != 1) {
                        offset = (((long)this.nextBits(31 - Integer.numberOfLeadingZeros(highBits))) << 32) + (4294967295L & ((long)this.nextInt()));
                    }
                    else {
                        offset = ((long)this.nextInt()) & 4294967295L;
                    }
                }
                else {
                    long bits;
                    do {
                        // Other ranges take a modulo of a non-negative long, retrying when the
                        // draw falls in the final partial block.
                        bits = this.nextLong() >>> 1;
                        offset = bits % range;
                    }
                    while(range - 1L + (bits - offset) < 0L);

                }

                return offset + from;
            }

            // Reached when until - from overflowed to a negative number; raw longs are drawn until
            // one falls in [from, until).
            long value;
            do {
                value = this.nextLong();
            }
            while(from > value || value >= until);

            return value;
        }

        // An empty or reversed range, where until is not above from, is rejected.
        String message = ChampionBadgeUtil.rangeMessage(from, until);
        throw new IllegalArgumentException(message.toString());
    }

    public RandomSource(int i) {
    }
}
