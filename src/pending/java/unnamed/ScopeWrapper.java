/*
 * A RunNode subclass that adds no behavior and passes the widget run to super.
 */
package unnamed;

public final class ScopeWrapper extends RunNode {

    public ScopeWrapper(WidgetLayoutRun widgetRun) {
        super(widgetRun);
    }

}
