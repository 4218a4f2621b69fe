/*
 * One parameterless action that a caller holds and runs when it chooses.
 */
package unnamed;

/** An action kept for later and run on demand, such as the restore started from a dialog button. */
public interface DeferredAction {
    void run();
}
