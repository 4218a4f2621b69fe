/*
 * Isolates the 64 or 128 bit of an int, or ORs three ints with 128 forced on.
 */
package unnamed;

public abstract class BitFlags {
    public static int bit6(int bits) {
        return bits & 64;
    }

    public static int bit7(int bits) {
        return bits & 128;
    }

    public static int combine(int bits, int bits2, int bits3) {
        return bits | bits2 | bits3 | 128;
    }
}
