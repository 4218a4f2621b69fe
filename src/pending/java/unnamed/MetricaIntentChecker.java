/*
 * Adapts one Q1 instance to the O1 interface, answering each intent check through one of Q1's
 * static methods.
 */
package unnamed;

import android.content.Intent;

import io.appmetrica.analytics.impl.O1;
import io.appmetrica.analytics.impl.Q1;

public final class MetricaIntentChecker implements O1 {

    public final int mode;
    public final Q1 checker;

    public MetricaIntentChecker(final Q1 checker, final int mode) {
        this.mode = mode;
        this.checker = checker;
    }

    @Override
    public final boolean a(final Intent intent) {
        // Mode 0 uses b, mode 1 uses c, and every other value falls through to a; the checker and
        // intent pass through unchanged.
        switch (this.mode) {
            case 0:
                return Q1.b(this.checker, intent);

            case 1:
                return Q1.c(this.checker, intent);

            default:
                return Q1.a(this.checker, intent);
        }
    }
}
