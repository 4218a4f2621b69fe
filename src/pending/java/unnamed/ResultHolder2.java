/*
 * AbstractHolder subclass carrying one ResultValue in a final field.
 */
package unnamed;

public final
class ResultHolder2
extends AbstractHolder {
    public final ResultValue holder;

    public ResultHolder2(ResultValue holder) {
        this.holder = holder;
    }
}
