/*
 * Declares a single no-argument operation that returns an arbitrary object.
 */
package unnamed;

public interface Computation {
    Object execute();
}
