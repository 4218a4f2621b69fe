/*
 * Single-method contract for an object that can be told to finish.
 */
package unnamed;

public interface Finishable {
    void finish();
}
