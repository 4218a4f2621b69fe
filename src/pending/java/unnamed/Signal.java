/*
 * Value type holding a name, a code and an address, with equality, hashing and text form all built
 * from those three fields.
 */
package unnamed;

public final class Signal extends AbstractSignal {
    public final String name;
    public final String code;
    public final long address;

    public Signal(String name, String code, long address) {
        this.name = name;
        this.code = code;
        this.address = address;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractSignal) {
            Signal other = (Signal) o;
            // A null name or code makes this comparison throw NullPointerException.
            if (name.equals(other.name) && code.equals(other.code) && address == other.address) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = ((name.hashCode() ^ 1000003) * 1000003 ^ code.hashCode()) * 1000003;
        // The address is folded high 32 bits into low, as Long.hashCode does, then mixed with the
        // field hashes through 1000003 multiplications.
        return h ^ (int) (address ^ address >>> 32);
    }

    @Override
    public final String toString() {
        return InlineHelpers.appendAndBuild(new StringBuilder("Signal{name=").append(name).append(", code=").append(code).append(", address="), address, "}");
    }

}
