/*
 * Holds two values with value-based, null-tolerant equality and hashing, so pairs can serve as map
 * or set keys. The fields are final, but the objects they hold may still change.
 */
package unnamed;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing classes exactly, not with instanceof, means only Pair2 instances can be equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Pair2 pair2 = (Pair2) obj;
        if (this.first == null) {
            if (pair2.first != null) {
                return false;
            }
        } else if (!this.first.equals(pair2.first)) {
            return false;
        }
        if (this.second == null) {
            if (pair2.second != null) {
                return false;
            }
        } else if (!this.second.equals(pair2.second)) {
            return false;
        }
        return true;
    }

    /**
     * Hash is 31 * hash(first) + hash(second), with null counting as 0; for example, first null
     * and second hashing to 5 gives 5.
     */
    @Override
    public final int hashCode() {
        int i;
        Object obj = this.first;
        int i2 = 0;
        if (obj == null) {
            i = 0;
        } else {
            i = obj.hashCode();
        }
        int i3 = i * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i2 = obj2.hashCode();
        }
        return i3 + i2;
    }

    @Override
    public final String toString() {
        return "Pair(" + this.first + "," + this.second + ")";
    }
}
