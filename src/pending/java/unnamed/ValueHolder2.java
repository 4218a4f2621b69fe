/*
 * BaseValueHolder subclass carrying one ValueSource in a final field.
 */
package unnamed;

public final
class ValueHolder2
extends BaseValueHolder {
    public final ValueSource holder;

    public ValueHolder2(ValueSource holder) {
        this.holder = holder;
    }
}
