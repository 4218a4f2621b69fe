/*
 * Static table from nine size keywords to FontSizeValue entries, filled once at class load: seven
 * absolute sizes in points and two relative ones in percent.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontSizes {

    public static final HashMap fontSizes = new HashMap(9);

    static
    {
        FontUnit pt = FontUnit.pt;
        // Neighbouring point sizes differ by about a factor of 1.2 around medium: 12 × 1.2 = 14.4,
        // 14.4 × 1.2 ≈ 17.3, and 12 / 1.2 = 10, 10 / 1.2 ≈ 8.33.
        fontSizes.put("xx-small", new FontSizeValue(6.94F, pt));
        fontSizes.put("x-small", new FontSizeValue(8.33F, pt));
        fontSizes.put("small", new FontSizeValue(10F, pt));
        fontSizes.put("medium", new FontSizeValue(12F, pt));
        fontSizes.put("large", new FontSizeValue(14.4F, pt));
        fontSizes.put("x-large", new FontSizeValue(17.3F, pt));
        fontSizes.put("xx-large", new FontSizeValue(20.7F, pt));
        FontUnit percent = FontUnit.percent;
        fontSizes.put("smaller", new FontSizeValue(83.33F, percent));
        fontSizes.put("larger", new FontSizeValue(120F, percent));
    }

}
