/*
 * Int value subclass with a shared ZERO instance holding 0.
 */
package unnamed;

public final class ZeroIntValue extends BaseIntValue {
    public static final ZeroIntValue ZERO = new ZeroIntValue(0);

    public ZeroIntValue(int i) {
        super(i);
    }
}
