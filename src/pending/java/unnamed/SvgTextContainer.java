package unnamed;

import com.caverock.androidsvg.SVG.TextRoot;

/**
 * Base class of TextPathNode; it holds only what its subclasses use.
 */
public abstract class SvgTextContainer {
    public abstract String getElementName();
    public abstract TextRoot getPathOffset();
}
