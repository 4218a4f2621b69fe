/*
 * Deferred supplier: get calls one of two static methods with the stored argument, kind 0 choosing
 * c and any other value d.
 */
package unnamed;

public final class ServiceSupplier implements com.yandex.mobile.ads.impl.i32 {
    public final int kind;
    public final int argument;

    /**
     * The first parameter is the argument and the second becomes kind.
     */
    public ServiceSupplier(int argument, int serviceId) {
        this.kind = serviceId;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0 -> {
                return com.yandex.mobile.ads.impl.ug.a.c(this.argument);
            }
            default -> {
                return com.yandex.mobile.ads.impl.ug.a.d(this.argument);
            }
        }
    }
}
