/*
 * Serializable result type that exposes a value together with a success flag.
 */
package unnamed;

import java.io.Serializable;

public abstract class Outcome implements Serializable {
    public abstract Object getValue();

    public abstract boolean isSuccess();
}
