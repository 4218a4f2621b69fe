/*
 * WrappedValueBase subclass holding one ValueSource, fixed at construction.
 */
package unnamed;

public final class WrappedValue2 extends WrappedValueBase {
    public final ValueSource value;

    public WrappedValue2(ValueSource value) {
        this.value = value;
    }
}
