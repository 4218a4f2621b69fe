/*
 * A mutable, serializable int holder whose toString prints the bare decimal value.
 */
package unnamed;

import java.io.Serializable;

public final class Counter2 implements Serializable {
	public int value;

	@Override
	public final String toString() {
		return Integer.toString(value);
	}
}
