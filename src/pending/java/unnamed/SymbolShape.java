/*
 * SVG element for the "symbol" tag that adds only its shape name.
 */
package unnamed;

import com.caverock.androidsvg.SVG.SvgElement;

public final class SymbolShape extends AdHolderBase implements SvgElement {
    @Override
    public final String getShapeName() {
        return "symbol";
    }
}
