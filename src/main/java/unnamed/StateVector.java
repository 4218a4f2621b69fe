/*
 * A serializable wrapper around one double array; it has no behaviour.
 */
package unnamed;

import java.io.Serializable;

/** A vector x, y, z with its length in slot 3. */
public final class StateVector implements Serializable {
    public double[] vector;
}
