/*
 * An SVG "marker" element with four FontSizeValue anchor bounds, an optional opacity and a
 * selected flag.
 */
package unnamed;

import com.caverock.androidsvg.SVG.SvgElement;

public final class MarkerItem extends AdHolderBase implements SvgElement {
    public FontSizeValue bottomAnchor;
    public FontSizeValue endAnchor;
    public Float opacity;
    public boolean selected;
    public FontSizeValue startAnchor;
    public FontSizeValue topAnchor;

    @Override
    public final String tagName() {
        return "marker";
    }
}
