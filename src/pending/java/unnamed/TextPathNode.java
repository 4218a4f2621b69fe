/*
 * An SVG text container that is also a text child; it reports the element name textPath and
 * returns the text root held in pathOffset.
 */
package unnamed;

import com.caverock.androidsvg.SVG.TextChild;
import com.caverock.androidsvg.SVG.TextRoot;

/**
 * SVG textPath element; getElementName returns its tag name.
 */
public final class TextPathNode extends SvgTextContainer implements TextChild
{
    public String path;
    public FontSizeValue pathData;
    public TextRoot pathOffset;
    
    @Override
    public final String getElementName() {
        return "textPath";
    }
    
    /**
     * Returns the field as stored, so the result is null until pathOffset is assigned.
     */
    @Override
    public final TextRoot getPathOffset() {
        return this.pathOffset;
    }
}
