/*
 * Solves one axis of a ConstraintWidget's layout as a small dependency graph. Each run owns start
 * and end anchor nodes plus a size node; connectTargets and connectDependency add edges by listing
 * the target in a node's inputs and the node in the target's dependents. computeResolution waits
 * until both attachment nodes are resolved, fixes the size by matchType when the size is
 * match-constraint, then places the anchors between the attachments using the widget's bias.
 * Subclasses supply the axis-specific wiring and write results back to the widget.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public abstract class WidgetRun implements NodeOwner {
    public RunCluster group;
    /**
     * Sizing rule in computeResolution: 0 fills the space, 1 caps the clamped preferred size by
     * it, 2 takes a percent of the parent, 3 follows the dimension ratio.
     */
    public int matchType = 0;
    /**
     * Only MATCH_CONSTRAINT lets computeResolution set the size; with any other value it only
     * positions a size that is already resolved.
     */
    public SizeMode dimensionBehaviour = null;
    public final SizeNode dimension = new SizeNode(this);
    public int margin = 0;
    public boolean resolved = false;
    public final ResolutionNode startAnchor = new ResolutionNode(this);
    public final ResolutionNode endAnchor = new ResolutionNode(this);
    public Anchor resolutionState = Anchor.NONE;
    public ConstraintWidget owner;

    public WidgetRun(ConstraintWidget widget) {
        this.owner = widget;
    }

    public static void connectTargets(ResolutionNode node, ResolutionNode target, int offset) {
        node.inputs.add(target);
        // A fixed offset from target; connectDependency instead derives the offset from a size
        // node times a factor.
        node.offset = offset;
        target.dependents.add(node);
    }

    public static ResolutionNode getAnchorNode(ConnectionPoint point, int orientation) {
        WidgetRun widgetRun;
        ConnectionPoint target = point.target;
        if (target != null) {
            ConstraintWidget constraintWidget = target.owner;
            // Orientation 0 means the horizontal run; any other value selects the vertical run.
            if (orientation == 0) {
                widgetRun = constraintWidget.horizontalRun;
            } else {
                widgetRun = constraintWidget.verticalRun;
            }
            switch (target.type) {
                case LEFT:
                case TOP:
                    return widgetRun.startAnchor;
                case RIGHT:
                case BOTTOM:
                    return widgetRun.endAnchor;
                // Other anchor types, and points without a target, yield null.
                default:
                    break;
            }
        }
        return null;
    }

    public static ResolutionNode getStartTargetNode(ConnectionPoint point) {
        ConnectionPoint target = point.target;
        if (target != null) {
            // Matches by ordinal: 1 and 3 give horizontal start and end, 2 and 4 vertical start
            // and end, 5 the baseline; anything else gives null.
            int type = target.type.ordinal();
            ConstraintWidget constraintWidget = target.owner;
            switch (type) {
                case 1:
                    return constraintWidget.horizontalRun.startAnchor;
                case 3:
                    return constraintWidget.horizontalRun.endAnchor;
                case 2:
                    return constraintWidget.verticalRun.startAnchor;
                case 5:
                    return constraintWidget.verticalRun.baseline;
                case 4:
                    return constraintWidget.verticalRun.endAnchor;
                default:
                    break;
            }
        }
        return null;
    }

    public final void connectDependency(ResolutionNode node, ResolutionNode target, int factor, SizeNode source) {
        node.inputs.add(target);
        // Inputs are the target and this run's own size; dependents are registered on target and
        // source, and the offset is factor times source.
        node.inputs.add(this.dimension);
        node.offsetFactor = factor;
        node.offsetSource = source;
        target.dependents.add(node);
        source.dependents.add(node);
    }

    public abstract void supplyDependencies();

    public abstract void applyToWidget();

    public abstract void applyDimension();

    public final int clampToLimits(int value, int orientation) {
        if (orientation == 0) {
            ConstraintWidget constraintWidget = this.owner;
            int maxWidth = constraintWidget.maxWidth;
            int max = Math.max(constraintWidget.minWidth, value);
            // A max of 0 or less means no upper limit. Max is applied after min, so it wins when
            // they conflict: min 100, max 80, value 50 gives 80; min 50, max 200, value 300 gives
            // 200.
            if (maxWidth > 0) {
                max = Math.min(maxWidth, max);
            }
            if (max != value) {
                return max;
            }
        } else {
            ConstraintWidget constraintWidget2 = this.owner;
            int maxHeight = constraintWidget2.maxHeight;
            int max2 = Math.max(constraintWidget2.minHeight, value);
            if (maxHeight > 0) {
                max2 = Math.min(maxHeight, max2);
            }
            if (max2 != value) {
                return max2;
            }
        }
        return value;
    }

    public long getResolvedOffset() {
        ResolutionNode node = this.dimension;
        // An unresolved size reports 0 rather than a stale value.
        if (node.resolved) {
            return node.value;
        }
        return 0L;
    }

    public abstract boolean isResolved();

    public final void computeResolution(ConnectionPoint start, ConnectionPoint end, int orientation) {
        // Both points need a target of a mapped type, since these nodes are dereferenced without a
        // null check.
        ResolutionNode startTargetNode = getStartTargetNode(start);
        ResolutionNode startTargetNode2 = getStartTargetNode(end);
        // If either attachment is still unresolved nothing changes, and the run has to be computed
        // again once both resolve.
        if (startTargetNode.resolved && startTargetNode2.resolved) {
            int startPos = startTargetNode.value + start.getMargin();
            int endPos = startTargetNode2.value - end.getMargin();
            // Example: attachments at 10 and 200 with margins of 5 give startPos 15, endPos 195
            // and available 180.
            int available = endPos - startPos;
            SizeNode size = this.dimension;
            if (!size.resolved && this.dimensionBehaviour == SizeMode.MATCH_CONSTRAINT) {
                switch (this.matchType) {
                    case 0:
                        size.resolve(clampToLimits(available, orientation));
                        break;
                    case 1:
                        // With 180 available, a preferred 100 stays 100 and a preferred 250 is
                        // capped to 180.
                        size.resolve(Math.min(clampToLimits(size.preferredValue, orientation), available));
                        break;
                    case 2:
                        ConstraintWidget constraintWidget = this.owner;
                        ConstraintWidget parent = constraintWidget.parent;
                        // Without a parent, or before the parent's size resolves, the size stays
                        // unresolved on this pass.
                        if (parent != null) {
                            ResolutionNode parentSize;
                            if (orientation == 0) {
                                parentSize = parent.horizontalRun.dimension;
                            } else {
                                parentSize = parent.verticalRun.dimension;
                            }
                            if (parentSize.resolved) {
                                float percent;
                                if (orientation == 0) {
                                    percent = constraintWidget.widthPercent;
                                } else {
                                    percent = constraintWidget.heightPercent;
                                }
                                // Rounds half up by adding 0.5 before truncating: parent 402 at
                                // 0.25 gives 101, then the limits apply.
                                size.resolve(clampToLimits((int) ((parentSize.value * percent) + 0.5f), orientation));
                            }
                        }
                        break;
                    case 3:
                        ConstraintWidget constraintWidget3 = this.owner;
                        WidgetRun widgetRun = constraintWidget3.horizontalRun;
                        SizeMode sizeMode = widgetRun.dimensionBehaviour;
                        SizeMode sizeMode2 = SizeMode.MATCH_CONSTRAINT;
                        // When both axes use the ratio rule neither can be derived from the other,
                        // so this pass leaves the size unresolved.
                        if (sizeMode == sizeMode2 && widgetRun.matchType == 3) {
                            WidgetRun widgetRun2 = constraintWidget3.verticalRun;
                            if (widgetRun2.dimensionBehaviour == sizeMode2 && widgetRun2.matchType == 3) {
                                break;
                            }
                        }
                        ResolutionNode otherSize;
                        if (orientation == 0) {
                            otherSize = constraintWidget3.verticalRun.dimension;
                        } else {
                            otherSize = widgetRun.dimension;
                        }
                        if (otherSize.resolved) {
                            float ratio = constraintWidget3.dimensionRatio;
                            // Vertical size is other / ratio, horizontal is ratio * other: ratio 2
                            // with height 50 gives width 100, and ratio 2 with width 100 gives
                            // height 50.
                            if (orientation == 1) {
                                size.resolve((int) ((otherSize.value / ratio) + 0.5f));
                            } else {
                                size.resolve((int) ((ratio * otherSize.value) + 0.5f));
                            }
                        }
                        break;
                }
            }
            if (size.resolved) {
                int resolvedSize = size.value;
                ResolutionNode endNode = this.endAnchor;
                ResolutionNode startNode = this.startAnchor;
                // A size equal to the available space fills the gap, so the anchors take the
                // margin-adjusted edges and bias plays no part.
                if (resolvedSize == available) {
                    startNode.resolve(startPos);
                    endNode.resolve(endPos);
                    return;
                }
                ConstraintWidget constraintWidget4 = this.owner;
                float bias = orientation == 0 ? constraintWidget4.horizontalBias : constraintWidget4.verticalBias;
                // Both sides attach to the same node: center on it.
                if (startTargetNode == startTargetNode2) {
                    // Margins are dropped here, so both positions equal the shared node's value.
                    startPos = startTargetNode.value;
                    endPos = startTargetNode2.value;
                    bias = 0.5f;
                }
                // Bias splits the leftover space, rounded by adding 0.5 before truncating:
                // startPos 15, endPos 195, size 100 and bias 0.5 give start 55 and end 155; a
                // shared node at 100 with size 40 gives start 80 and end 120.
                startNode.resolve((int) ((endPos - startPos - resolvedSize) * bias + (startPos + 0.5f)));
                endNode.resolve(startNode.value + size.value);
            }
        }
    }
}
