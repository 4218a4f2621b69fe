/*
 * Builds a virtual layout widget that places a line at the outermost edge of a set of member
 * widgets, on the side given by barrierType. resolveBarrier tries a direct answer from the
 * members' final anchor values and records success in resolved. applyConstraints reads that flag:
 * when set, it pins the barrier to x or y and clears the flag; otherwise it adds solver rows
 * keeping the barrier beyond each counted member's edge. Only members with includeAll set or
 * isVirtual true take part.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;

import java.util.ArrayList;

public final class ConstraintBarrier extends ConstraintWidget {
    /**
     * Only the first widgetCount entries are read.
     */
    public ConstraintWidget[] widgets;
    public int widgetCount;
    /**
     * Selects the edge the barrier follows: 0 left, 1 right, 2 top, 3 bottom. This matches both
     * the getAnchor calls in resolveBarrier and the anchor indices in applyConstraints; other
     * values make getBarrierSign return -1 and make applyConstraints stop after creating
     * variables.
     */
    public int barrierType;
    /**
     * When false, only members whose isVirtual returns true are counted.
     */
    public boolean includeAll;
    public int margin;
    /**
     * Set by resolveBarrier and cleared by applyConstraints once it has pinned the resolved
     * position.
     */
    public boolean resolved;

    /**
     * Adds each member to the group's widget list once, since the contains check skips duplicates,
     * then hands every member to AppUtils2.addWidgetDependents with the same n, list and group.
     */
    public final void addDependents(int n, ChainGroup widget, ArrayList arrayList) {
        int i = 0;
        for (int j = 0; j < widgetCount; j++) {
            ConstraintWidget k = widgets[j];
            if (!widget.widgets.contains(k)) {
                widget.widgets.add(k);
            }
        }
        for (i = 0; i < widgetCount; i++) {
            AppUtils2.addWidgetDependents(widgets[i], n, arrayList, widget);
        }
    }

    public final boolean resolveBarrier() {
        boolean groups = true;
        // Readiness check: a horizontal barrier needs every counted member resolved, while a
        // vertical one needs them optimized. One member that is not ready, or an empty list, makes
        // the method return false without changing position.
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget k = widgets[i];
            if (includeAll || k.isVirtual()) {
                if (barrierType == 0 || barrierType == 1) {
                    if (!k.isResolved()) {
                        groups = false;
                    }
                } else if (barrierType == 2 || barrierType == 3) {
                    if (!k.isOptimized()) {
                        groups = false;
                    }
                }
            }
        }
        if (!groups || widgetCount <= 0) {
            return false;
        }
        int max = 0;
        boolean initialized = false;
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget constraintWidget = widgets[i];
            if (includeAll || constraintWidget.isVirtual()) {
                // The first counted widget seeds the bound.
                if (!initialized) {
                    if (barrierType == 0) {
                        max = constraintWidget.getAnchor(EdgeAlignment.LEFT).getFinalValue();
                    } else if (barrierType == 1) {
                        max = constraintWidget.getAnchor(EdgeAlignment.RIGHT).getFinalValue();
                    } else if (barrierType == 2) {
                        max = constraintWidget.getAnchor(EdgeAlignment.TOP).getFinalValue();
                    } else if (barrierType == 3) {
                        max = constraintWidget.getAnchor(EdgeAlignment.BOTTOM).getFinalValue();
                    }
                    initialized = true;
                }
                // The bound then takes the leftmost or topmost edge for types 0 and 2, and the
                // rightmost or bottommost for types 1 and 3; seeding from the first member keeps
                // the starting 0 out of the comparison.
                if (barrierType == 0) {
                    max = Math.min(max, constraintWidget.getAnchor(EdgeAlignment.LEFT).getFinalValue());
                } else if (barrierType == 1) {
                    max = Math.max(max, constraintWidget.getAnchor(EdgeAlignment.RIGHT).getFinalValue());
                } else if (barrierType == 2) {
                    max = Math.min(max, constraintWidget.getAnchor(EdgeAlignment.TOP).getFinalValue());
                } else if (barrierType == 3) {
                    max = Math.max(max, constraintWidget.getAnchor(EdgeAlignment.BOTTOM).getFinalValue());
                }
            }
        }
        // For example, type 1 with right edges 120, 80 and 150 and margin 8 lands at 158; type 0
        // with left edges 30 and 10 and margin 8 lands at 18.
        final int position = max + margin;
        if (barrierType == 0 || barrierType == 1) {
            setFinalHorizontal(position, position);
        } else {
            setFinalVertical(position, position);
        }
        resolved = true;
        return true;
    }

    /**
     * Returns 0 for horizontal barriers, 1 for vertical ones, and -1 for any other type.
     */
    public final int getBarrierSign() {
        if (barrierType == 0 || barrierType == 1) {
            return 0;
        }
        if (barrierType == 2 || barrierType == 3) {
            return 1;
        }
        return -1;
    }

    @Override
    public final void applyConstraints(final LinearSystem linearSystem, boolean res) {
        final ConstraintAnchor[] anchorList = anchors;
        // The index order left, right, top, bottom matches barrierType, so anchorList[barrierType]
        // is the barrier's own tracking edge.
        anchorList[0] = left;
        anchorList[2] = top;
        anchorList[1] = right;
        anchorList[3] = bottom;
        for (int i = 0; i < anchorList.length; ++i) {
            final ConstraintAnchor constraintAnchor = anchorList[i];
            // Every anchor gets a solver variable before the type check, so even an out-of-range
            // barrier has variables for other constraints to reference.
            constraintAnchor.solverVariable = linearSystem.createObjectVariable(constraintAnchor);
        }
        if (barrierType < 0 || barrierType >= 4) {
            return;
        }
        final ConstraintAnchor constraintAnchor2 = anchorList[barrierType];
        if (!resolved) {
            resolveBarrier();
        }
        // After a successful resolution, both anchors on the barrier's axis are pinned to x or y
        // and no member rows are added; resolved is reset so the next pass resolves again.
        if (resolved) {
            resolved = false;
            if (barrierType != 0 && barrierType != 1) {
                if (barrierType != 2 && barrierType != 3) {
                    return;
                }
                linearSystem.addBarrierEquality(top.solverVariable, y);
                linearSystem.addBarrierEquality(bottom.solverVariable, y);
            } else {
                linearSystem.addBarrierEquality(left.solverVariable, x);
                linearSystem.addBarrierEquality(right.solverVariable, x);
            }
            return;
        }
        // Set when any counted member stretches on the barrier's axis (MATCH_CONSTRAINT) with both
        // of its anchors on that axis connected.
        boolean hasMatchConstraint = false;
        for (int n = 0; n < widgetCount; n++) {
            final ConstraintWidget constraintWidget = widgets[n];
            if ((includeAll || constraintWidget.isVirtual()) && ((barrierType == 0 || barrierType == 1) && constraintWidget.dimensionBehaviors[0] == SizeMode.MATCH_CONSTRAINT && constraintWidget.left.target != null && constraintWidget.right.target != null || (barrierType == 2 || barrierType == 3) && constraintWidget.dimensionBehaviors[1] == SizeMode.MATCH_CONSTRAINT && constraintWidget.top.target != null && constraintWidget.bottom.target != null)) {
                hasMatchConstraint = true;
                break;
            }
        }
        final boolean horizontalResolved = left.hasFinalValue() || right.hasFinalValue();
        final boolean verticalResolved = top.hasFinalValue() || bottom.hasFinalValue();
        int strength;
        // Strength 5 applies only when no member stretches and the barrier already has a final
        // value on its axis; otherwise it is 4. This strength is used for the equalities tying the
        // barrier to each member edge.
        if (!hasMatchConstraint && ((barrierType == 0 && horizontalResolved) || (barrierType == 2 && verticalResolved)
                || (barrierType == 1 && horizontalResolved) || (barrierType == 3 && verticalResolved))) {
            strength = 5;
        } else {
            strength = 4;
        }
        for (int n = 0; n < widgetCount; n++) {
            final ConstraintWidget constraintWidget2 = widgets[n];
            if (includeAll || constraintWidget2.isVirtual()) {
                final SolverVariable objectVariable = linearSystem.createObjectVariable(constraintWidget2.anchors[barrierType]);
                final ConstraintAnchor constraintAnchor3 = constraintWidget2.anchors[barrierType];
                constraintAnchor3.solverVariable = objectVariable;
                int anchorMargin;
                // A member's anchor margin counts only when that anchor targets this barrier;
                // otherwise it is 0.
                if (constraintAnchor3.target != null && constraintAnchor3.target.owner == this) {
                    anchorMargin = constraintAnchor3.margin;
                } else {
                    anchorMargin = 0;
                }
                // Right and bottom barriers get a greater-than row against each member edge with
                // offset margin + anchorMargin; left and top barriers get a lower-than row with
                // margin - anchorMargin. Both use a slack of strength 0.
                if (barrierType != 0 && barrierType != 2) {
                    final SolverVariable barrierVariable = constraintAnchor2.solverVariable;
                    final int offset = margin + anchorMargin;
                    final JsonValue row = linearSystem.createRow();
                    final SolverVariable slackVariable = linearSystem.createSlackVariable();
                    slackVariable.strength = 0;
                    row.createRowGreaterThan(barrierVariable, objectVariable, slackVariable, offset);
                    linearSystem.addConstraint(row);
                } else {
                    final SolverVariable barrierVariable = constraintAnchor2.solverVariable;
                    final int offset = margin - anchorMargin;
                    final JsonValue row2 = linearSystem.createRow();
                    final SolverVariable slackVariable2 = linearSystem.createSlackVariable();
                    slackVariable2.strength = 0;
                    row2.createRowLowerThan(barrierVariable, objectVariable, slackVariable2, offset);
                    linearSystem.addConstraint(row2);
                }
                // On top of the inequality, an equality at the chosen strength draws the barrier
                // toward each member edge.
                linearSystem.addEquality(constraintAnchor2.solverVariable, objectVariable, margin + anchorMargin, strength);
            }
        }
        // Tying the barrier's own two anchors on its axis at strength 8 collapses it to zero width
        // or height; the strength-4 and strength-0 equalities then draw it toward the parent's far
        // and near edges.
        if (barrierType == 0) {
            linearSystem.addEquality(right.solverVariable, left.solverVariable, 0, 8);
            linearSystem.addEquality(left.solverVariable, parent.right.solverVariable, 0, 4);
            linearSystem.addEquality(left.solverVariable, parent.left.solverVariable, 0, 0);
        } else if (barrierType == 1) {
            linearSystem.addEquality(left.solverVariable, right.solverVariable, 0, 8);
            linearSystem.addEquality(left.solverVariable, parent.left.solverVariable, 0, 4);
            linearSystem.addEquality(left.solverVariable, parent.right.solverVariable, 0, 0);
        } else if (barrierType == 2) {
            linearSystem.addEquality(bottom.solverVariable, top.solverVariable, 0, 8);
            linearSystem.addEquality(top.solverVariable, parent.bottom.solverVariable, 0, 4);
            linearSystem.addEquality(top.solverVariable, parent.top.solverVariable, 0, 0);
        } else if (barrierType == 3) {
            linearSystem.addEquality(top.solverVariable, bottom.solverVariable, 0, 8);
            linearSystem.addEquality(top.solverVariable, parent.top.solverVariable, 0, 4);
            linearSystem.addEquality(top.solverVariable, parent.bottom.solverVariable, 0, 0);
        }
    }

    /**
     * Always virtual, so when this barrier is a member of another barrier it is counted even with
     * includeAll false.
     */
    @Override
    public final boolean isVirtual() {
        return true;
    }

    /**
     * isResolved and isOptimized both report resolved, which is what resolveBarrier checks for a
     * nested barrier on either axis.
     */
    @Override
    public final boolean isResolved() {
        return resolved;
    }

    @Override
    public final boolean isOptimized() {
        return resolved;
    }

    @Override
    public final String toString() {
        // The output looks like "[Barrier] name {a, b}", with member debug names in array order.
        String s = "[Barrier] " + debugName + " {";
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget horizontalWidget = widgets[i];
            if (i > 0) {
                s += ", ";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(s);
            sb.append(horizontalWidget.debugName);
            s = sb.toString();
        }
        String str = s + "}";

        return str;
    }
}
