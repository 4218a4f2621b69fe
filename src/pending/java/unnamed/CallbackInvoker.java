/*
 * Forwards an ad-library callback to one of two static handlers. Each handler gets the stored
 * listener, the tag, and the data cast to the library's cd type. Kind 0 selects the first handler,
 * and every other kind selects the second.
 */
package unnamed;

public final class CallbackInvoker implements com.yandex.mobile.ads.impl.ir0.a {
    public final com.yandex.mobile.ads.impl.cd.a listener;
    public final String tag;
    public final int kind;

    public CallbackInvoker(com.yandex.mobile.ads.impl.cd.a listener, String tag, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public final void invoke(Object data) {
        int kind = this.kind;
        final com.yandex.mobile.ads.impl.cd data2 = (com.yandex.mobile.ads.impl.cd) data;
        switch (kind) {
            case 0:
                com.yandex.mobile.ads.impl.ty.w(this.listener, this.tag, data2);
                break;
            default:
                com.yandex.mobile.ads.impl.ty.V(this.listener, this.tag, data2);
                break;
        }
    }
}
