/*
 * Holds one process-wide AtomicReference, which starts as null, for shared access without locks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicHolder {
	public static final AtomicReference instance = new AtomicReference<>(null);
}
