/*
 * SVG node whose only behavior is to report its type as "switch".
 */
package unnamed;

public final class SwitchItem extends SvgNode {

    @Override
    public final String getType() {
        return "switch";
    }

}
