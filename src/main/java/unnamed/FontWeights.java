/*
 * Static table that maps CSS-style font-weight keywords and numeric strings to integer weights,
 * filled once when the class loads.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontWeights {

    // "bolder" and "lighter" are relative steps, not absolute weights
    public static final HashMap<String, Integer> fontWeights = new HashMap<>(13);

    static {
        fontWeights.put("normal", 400);
        fontWeights.put("bold", 700);
        // The markers 1 and -1 lie below 100, the lowest absolute weight in the table, so a
        // looked-up value under 100 means a relative step.
        fontWeights.put("bolder", 1);
        fontWeights.put("lighter", -1);
        fontWeights.put("100", 100);
        fontWeights.put("200", 200);
        fontWeights.put("300", 300);
        fontWeights.put("400", 400);
        fontWeights.put("500", 500);
        fontWeights.put("600", 600);
        fontWeights.put("700", 700);
        fontWeights.put("800", 800);
        fontWeights.put("900", 900);
    }
}
