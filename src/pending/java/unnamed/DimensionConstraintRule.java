/*
 * Places a guideline in a dependency-graph layout pass. Orientation 1 uses the horizontal pass and
 * sets x; any other orientation uses the vertical pass and sets y. applyToWidget links startAnchor
 * to the parent's start anchor plus beginOffset, or to its end anchor minus endOffset. When
 * neither offset is set, it delegates to the parent's end anchor, and resolve computes a
 * percentage position. startAnchor then feeds the widget's own start and end anchors.
 */
package unnamed;

public final class DimensionConstraintRule extends gm6 {
    public DimensionConstraintRule(rh0 widget) {
        super(widget);
    }

    /**
     * Makes the given node depend on startAnchor, so it moves with the guideline.
     */
    public final void addDependency(nw0 dependencyNode) {
        nw0 dependencyNode2 = this.startAnchor;
        dependencyNode2.dependents.add(dependencyNode);
        dependencyNode.sources.add(dependencyNode2);
    }

    @Override
    public final void apply() {
        rh0 constraintWidget = this.owner;
        int i = ((GuideWidget) constraintWidget).orientation;
        nw0 dependencyNode2 = this.startAnchor;
        if (i == 1) {
            constraintWidget.x = dependencyNode2.position;
        } else {
            constraintWidget.y = dependencyNode2.position;
        }
    }

    @Override
    public final void applyToWidget() {
        rh0 constraintWidget = this.owner;
        int i = ((GuideWidget) constraintWidget).beginOffset;
        int i2 = ((GuideWidget) constraintWidget).endOffset;
        int i3 = ((GuideWidget) constraintWidget).orientation;
        nw0 dependencyNode = this.startAnchor;
        if (i3 == 1) {
            // -1 means unset. beginOffset wins when both offsets are set.
            if (i != -1) {
                dependencyNode.sources.add(this.owner.parentWidget.horizontalPass.startAnchor);
                this.owner.parentWidget.horizontalPass.startAnchor.dependents.add(dependencyNode);
                dependencyNode.offset = i;
            } else if (i2 != -1) {
                dependencyNode.sources.add(this.owner.parentWidget.horizontalPass.endAnchor);
                this.owner.parentWidget.horizontalPass.endAnchor.dependents.add(dependencyNode);
                // An end offset is measured back from the parent's end. For example, endOffset 20
                // gives offset -20.
                dependencyNode.offset = -i2;
            } else {
                // Delegated anchors get their position from resolve, as a percentage of the
                // parent's end.
                dependencyNode.delegated = true;
                dependencyNode.sources.add(this.owner.parentWidget.horizontalPass.endAnchor);
                this.owner.parentWidget.horizontalPass.endAnchor.dependents.add(dependencyNode);
            }
            addDependency(this.owner.horizontalPass.startAnchor);
            addDependency(this.owner.horizontalPass.endAnchor);
            return;
        }
        if (i != -1) {
            dependencyNode.sources.add(this.owner.parentWidget.verticalPass.startAnchor);
            this.owner.parentWidget.verticalPass.startAnchor.dependents.add(dependencyNode);
            dependencyNode.offset = i;
        } else if (i2 != -1) {
            dependencyNode.sources.add(this.owner.parentWidget.verticalPass.endAnchor);
            this.owner.parentWidget.verticalPass.endAnchor.dependents.add(dependencyNode);
            dependencyNode.offset = -i2;
        } else {
            dependencyNode.delegated = true;
            dependencyNode.sources.add(this.owner.parentWidget.verticalPass.endAnchor);
            this.owner.parentWidget.verticalPass.endAnchor.dependents.add(dependencyNode);
        }
        addDependency(this.owner.verticalPass.startAnchor);
        addDependency(this.owner.verticalPass.endAnchor);
    }

    @Override
    public final boolean isResolved() {
        return false;
    }

    @Override
    public final void supplyDependencies() {
        // Clears startAnchor's state before dependencies are supplied again.
        this.startAnchor.clearState();
    }

    /**
     * Runs once the source is ready and the anchor is not yet done. The position is rounded to the
     * nearest integer: percent 0.5 of 101 gives (int)(50.5 + 0.5) = 51.
     */
    @Override
    public final void resolve(DependencyHandle dependency) {
        nw0 dependencyNode = this.startAnchor;
        if (dependencyNode.ready) {
            if (dependencyNode.done) {
                return;
            }
            nw0 dependencyNode2 = (nw0) this.startAnchor.sources.get(0);
            rh0 constraintWidget = this.owner;
            GuideWidget guideWidget = (GuideWidget) constraintWidget;
            this.startAnchor.resolveAt((int) ((guideWidget.percent * dependencyNode2.position) + 0.5f));
        }
    }
}
