/*
 * A base for SVG elements with an optional id, display flag, fill and stroke styles and child
 * list, all null until set. toString reports the node name.
 */
package unnamed;

import java.util.ArrayList;

public abstract class SvgElementBase extends SvgNode {
    public String elementId = null;
    public Boolean displayFlag = null;
    public SvgStyle fillPaint = null;
    public SvgStyle strokePaint = null;
    public ArrayList childNodes = null;

    @Override
    public final String toString() {
        return getNodeName();
    }
}
