/*
 * Provider2 whose get picks a factory by id. Id 0 casts the held instance to
 * DivParsingHistogramReporter for DivStorageModule.a, and any other id casts it to TextView for
 * SpannedTextBuilder.b. An instance of the wrong type throws ClassCastException when get runs.
 */
package unnamed;

import android.widget.TextView;

import com.yandex.div.core.dagger.DivStorageModule;
import com.yandex.div.core.view2.spannable.SpannedTextBuilder;
import com.yandex.div.histogram.DivParsingHistogramReporter;

public final class SwitchingSupplier implements Provider2 {
    public final int id;
    public final Object instance;

    public SwitchingSupplier(Object instance, int id) {
        this.id = id;
        this.instance = instance;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                return DivStorageModule.a((DivParsingHistogramReporter) instance);
            default:
                return SpannedTextBuilder.b((TextView) instance);
        }

    }
}
