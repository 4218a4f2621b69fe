/*
 * Static rebind hooks that keep no state and do nothing, so they may be called in any order. The
 * one exception is reportUnsupported, which only passes its exception to
 * Preconditions3.checkNotNull.
 */
package unnamed;

import com.yandex.div.core.view2.reuse.ComplexRebindReporter;
import com.yandex.div.core.view2.reuse.RebindTask;

public abstract class RebindReportLogger {
    public static void onRebindStart(ComplexRebindReporter complexRebindReporter) {
    }

    public static void onRebindFinish(ComplexRebindReporter complexRebindReporter) {
    }

    public static void onTemplateResolved(ComplexRebindReporter complexRebindReporter) {
    }

    public static void onRebindSkipped(ComplexRebindReporter complexRebindReporter) {
    }

    public static void onRebindComplete(ComplexRebindReporter complexRebindReporter) {
    }

    public static void reportUnsupported(ComplexRebindReporter reporter, RebindTask.UnsupportedElementException e) {
        Preconditions3.checkNotNull(e, "e");
    }
}
