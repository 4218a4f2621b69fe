/*
 * Consumer that casts each received object to File and passes it to a static method in
 * AppMetrica's internal impl package.
 */
package unnamed;

import io.appmetrica.analytics.coreapi.internal.backport.Consumer;

import java.io.File;

public final class FileConsumer implements Consumer {
    @Override // io.appmetrica.analytics.coreapi.internal.backport.Consumer
    public final void consume(Object obj) {
        io.appmetrica.analytics.impl.gg.a((File) obj);
    }
}
