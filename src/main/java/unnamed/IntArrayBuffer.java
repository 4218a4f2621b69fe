/*
 * Growable int array: setCount only ensures capacity and leaves size unchanged, while getValue
 * returns a new array holding the first size entries.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayBuffer extends Counter {
    public int[] data;
    public int size;

    @Override
    public final Object getValue() {
        int[] copyOf = Arrays.copyOf(this.data, this.size);
        Preconditions3.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
        return copyOf;
    }

    @Override
    public final void setCount(int required) {
        int[] current = this.data;
        if (current.length < required) {
            // Capacity doubles, or jumps straight to required when that is larger: length 4 with
            // required 5 gives 8, and with required 10 gives 10.
            int length = current.length * 2;
            if (required >= length) {
                length = required;
            }
            int[] copyOf = Arrays.copyOf(current, length);
            Preconditions3.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
            this.data = copyOf;
        }
    }

    @Override
    public final int getCount() {
        return this.size;
    }
}
