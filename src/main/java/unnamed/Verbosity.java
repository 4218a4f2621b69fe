/*
 * Lists the protobuf enum of session verbosity. Each constant carries its wire number, and
 * forNumber finds a constant by that number.
 */
package unnamed;

import com.google.protobuf.Internal;

/**
 * Session verbosity of a performance session: the numbers are the encoded values.
 */
public enum Verbosity implements Internal.EnumLite {
    SESSION_VERBOSITY_NONE(0),
    GAUGES_AND_SYSTEM_EVENTS(1);

    private final int number;

    Verbosity(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        // This is the number written when encoding, not the ordinal, although the two are equal
        // here.
        return this.number;
    }

    /**
     * The constant with the given number, or null when none has it.
     */
    public static Verbosity forNumber(int number) {
        // A linear scan over the constants: forNumber(1) gives GAUGES_AND_SYSTEM_EVENTS, and
        // forNumber(5) gives null.
        for (Verbosity v : values()) {
            if (v.number == number) {
                return v;
            }
        }
        return null;
    }
}
