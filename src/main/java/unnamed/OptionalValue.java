/*
 * Holds an optional non-null value: the no-argument constructor makes it empty, and the other
 * constructor rejects null. getValue throws NoSuchElementException when it is empty, so check
 * isPresent first.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class OptionalValue {

    public final Object value;

    public OptionalValue() {
        this.value = null;
    }

    public OptionalValue(Object value) {
        if (value == null) {
            throw new NullPointerException("value for optional is empty.");
        }
        this.value = value;
    }

    public final Object getValue() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public final boolean isPresent() {
        return value != null;
    }
}
