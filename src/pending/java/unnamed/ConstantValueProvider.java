/*
 * Wraps one fixed value: resolve always returns it and ignores its argument, while a(item) passes
 * the value and the item to aq1.b for the match test.
 */
package unnamed;

public final class ConstantValueProvider implements com.yandex.mobile.ads.impl.cq1.b, ResultMapper {
    public final Object value;

    public ConstantValueProvider(Object value) {
        super();
        this.value = value;
    }

    @Override
    public final boolean a(com.yandex.mobile.ads.impl.op1 item) {
        return com.yandex.mobile.ads.impl.aq1.b(this.value, item);
    }

    @Override
    public final Object resolve(ColorQuantizer colorQuantizer) {
        return this.value;
    }
}
