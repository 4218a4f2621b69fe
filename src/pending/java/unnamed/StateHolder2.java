/*
 * Keeps the StateSource it is built with in a final field.
 */
package unnamed;

public final class StateHolder2 extends AbstractHolder {
    public final StateSource source;

    public StateHolder2(StateSource source) {
        this.source = source;
    }
}
