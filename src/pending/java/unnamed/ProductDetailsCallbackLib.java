/*
 * Two callbacks share one set of fields: the constructor stores an integer and two objects, and
 * each entry point casts them to the types it expects. execute treats owner as an upload
 * coordinator and asks its scheduler to schedule subject again. invoke passes all three fields and
 * its argument on to a static method.
 */
package unnamed;

/**
 * The transport reschedule and Yandex callbacks that were merged into ProductDetailsCallback;
 * nothing in the app starts them, so they are kept out of the build.
 */
public final class ProductDetailsCallbackLib implements ScopedCallback, com.yandex.mobile.ads.impl.ir0.a {
    public final Object owner;
    public final Object subject;
    public final int number;

    public ProductDetailsCallbackLib(int i, Object obj, Object obj2) {
        this.owner = obj;
        this.subject = obj2;
        this.number = i;
    }

    @Override
    public Object execute() {
        // The subject is rescheduled with number plus one, e.g. 2 becomes 3.
        int i = this.number + 1;
        UploadCoordinator coordinator = (UploadCoordinator) this.owner;
        coordinator.scheduler.schedule((TransportContext) this.subject, i, false);
        return null;
    }

    @Override // com.yandex.mobile.ads.impl.ir0.a
    public void invoke(Object obj) {
        // A wrong owner or subject type is caught only here, as a ClassCastException, and never at
        // construction.
        com.yandex.mobile.ads.impl.cd cdVar = (com.yandex.mobile.ads.impl.cd) obj;
        com.yandex.mobile.ads.impl.ty.e0((com.yandex.mobile.ads.impl.cd.a) this.owner,
                (com.yandex.mobile.ads.impl.rv0) this.subject, this.number, cdVar);
    }
}
