/*
 * Static pass-throughs to TextView, PrecomputedText and ICU DecimalFormatSymbols methods; each
 * forwards its argument and returns or applies the framework result unchanged.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public abstract class TextCompat {
    /**
     * PrecomputedText already implements Spannable, so the same object is returned, only widened
     * to CharSequence.
     */
    public static CharSequence asCharSequence(PrecomputedText precomputedText) {
        return precomputedText;
    }

    public static void setFirstBaselineHeight(TextView textView, int topHeight) {
        textView.setFirstBaselineToTopHeight(topHeight);
    }

    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    public static PrecomputedText.Params getMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }
}
