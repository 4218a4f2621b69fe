/*
 * Four shared instances, each built with the same value 16; the class adds nothing beyond passing
 * it to BaseFontValue.
 */
package unnamed;

public final class FontWeightValue extends BaseFontValue {

    public static final FontWeightValue primaryStyle = new FontWeightValue(16);
    public static final FontWeightValue secondaryStyle = new FontWeightValue(16);
    public static final FontWeightValue tertiaryStyle = new FontWeightValue(16);
    public static final FontWeightValue quaternaryStyle = new FontWeightValue(16);

    public FontWeightValue(int i) {
        super(i);
    }
}
