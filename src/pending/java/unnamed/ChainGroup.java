/*
 * Groups layout widgets into a chain group, measures a group by running the constraint solver over
 * only its widgets and their parent, and merges groups into one another. merge copies this group's
 * widgets into a target group, stamps the target's id on each widget for the given orientation,
 * and records that id in anchorId. updateEmpty later uses anchorId to merge into the matching
 * group in a list, and drops this group from the list only when it holds no widgets. measure
 * returns the parent's extent along one axis and rebuilds the measured list with one entry per
 * widget.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.WidgetContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ChainGroup {
    /**
     * Static counter shared by all groups and not touched by the methods here.
     */
    public static int nextId;
    public ArrayList widgets;
    public int orientation;
    /**
     * Replaced on each measure call with exactly one entry per widget, in widget order.
     */
    public ArrayList measured;
    public int id;
    /**
     * Id of the group this one was last merged into. -1 means none, and updateEmpty then skips
     * merging.
     */
    public int anchorId;

    /**
     * The widget count is read once up front. A non-empty group with an anchor merges into every
     * group in the list whose id equals anchorId, and if several share that id, each one receives
     * the widgets. A merged group is not removed, because removal only happens when it had no
     * widgets to begin with.
     */
    public final void updateEmpty(ArrayList list) {
        int size = this.widgets.size();
        if (this.anchorId != -1 && size > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (this.anchorId == ((ChainGroup) list.get(i)).id) {
                    merge(this.orientation, (ChainGroup) list.get(i));
                }
            }
        }
        if (size == 0) {
            list.remove(this);
        }
    }

    /**
     * i selects the axis: 0 is horizontal, and any other value measures vertically. An empty group
     * measures 0. The parent is taken from the first widget, so all widgets must share it.
     */
    public final int measure(ConstraintSolver solver, int i) {
        ArrayList arrayList = this.widgets;
        if (arrayList.size() == 0) {
            return 0;
        }
        WidgetContainer container = (WidgetContainer) ((LayoutWidget) arrayList.get(0)).parent;
        // The solver is reset before loading and again before returning, so no state leaks between
        // groups.
        solver.reset();
        container.addToSolver(solver, false);
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            ((LayoutWidget) arrayList.get(i2)).addToSolver(solver, false);
        }
        // Chain constraints are added only for the requested axis and only if the parent actually
        // has chains on it.
        if (i == 0 && container.horizontalChainCount > 0) {
            BackgroundExecutor.applyChains(container, solver, arrayList, 0);
        }
        if (i == 1 && container.verticalChainCount > 0) {
            BackgroundExecutor.applyChains(container, solver, arrayList, 1);
        }
        try {
            // A failing minimize is printed and not rethrown. The extent is then read from
            // whatever values the solver holds.
            solver.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.measured = new ArrayList();
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            LayoutWidget widget = (LayoutWidget) arrayList.get(i3);
            ArrayList measuredList = this.measured;
            IssDataUtilLib measureEntry = new IssDataUtilLib(28);
            new WeakReference(widget);
            ConstraintSolver.anchorValue(widget.left);
            ConstraintSolver.anchorValue(widget.top);
            ConstraintSolver.anchorValue(widget.right);
            ConstraintSolver.anchorValue(widget.bottom);
            ConstraintSolver.anchorValue(widget.baseline);
            measuredList.add(measureEntry);
        }
        // The result is end minus start. For example, a left anchor at 0 and a right anchor at 320
        // give 320.
        if (i == 0) {
            int start = ConstraintSolver.anchorValue(container.left);
            int end = ConstraintSolver.anchorValue(container.right);
            solver.reset();
            return end - start;
        }
        int start = ConstraintSolver.anchorValue(container.top);
        int end = ConstraintSolver.anchorValue(container.bottom);
        solver.reset();
        return end - start;
    }

    /**
     * Widgets already in the target are not added twice. Every widget, new or not, gets the
     * target's id as its horizontal group (i == 0) or vertical group (otherwise). This group keeps
     * its own widget list.
     */
    public final void merge(int i, ChainGroup chainGroup) {
        ArrayList arrayList = this.widgets;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            LayoutWidget widget = (LayoutWidget) arrayList.get(i2);
            if (!chainGroup.widgets.contains(widget)) {
                chainGroup.widgets.add(widget);
            }
            int groupId = chainGroup.id;
            if (i == 0) {
                widget.horizontalGroup = groupId;
            } else {
                widget.verticalGroup = groupId;
            }
        }
        this.anchorId = chainGroup.id;
    }

    @Override
    public final String toString() {
        // Orientation 0, 1 and 2 print as Horizontal, Vertical and Both, and any other value
        // prints as Unknown. The id and each widget's debugName follow.
        String text = StringUtils2.appendIntAndFinish(new StringBuilder().append(this.orientation == 0 ? "Horizontal" : this.orientation == 1 ? "Vertical" : this.orientation == 2 ? "Both" : "Unknown").append(" ["), id, "] <");
        ArrayList arrayList = this.widgets;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            LayoutWidget widget = (LayoutWidget) arrayList.get(i);
            StringBuilder builder = ErrorLogger.newBuilder(text, " ");
            builder.append(widget.debugName);
            text = builder.toString();
        }
        return StringUtils2.concat(text, " >");
    }
}
