/*
 * An SVG clipPath container node that carries a nullable Boolean user-space flag.
 */
package unnamed;

import com.caverock.androidsvg.SVG.SvgContainer;

public final class SvgClipPath extends SvgContainer implements TabSource  {

    public Boolean userSpaceFlag;

    @Override
    public String getType() {
        return "clipPath";
    }
}
