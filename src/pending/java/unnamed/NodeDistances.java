/*
 * Finds the largest and smallest offsets reachable from an anchor by walking anchor dependencies
 * between widget runs. getMaxDistance moves forward through dependent anchors of other runs,
 * adding each one's margin. From a run's start anchor it also crosses to the end anchor by adding
 * the resolved offset. getMinDistance mirrors this, going backward from end anchors and
 * subtracting the offset. A HelperRun anchor ends the walk and returns the distance reached so
 * far.
 */
package unnamed;

import java.util.ArrayList;

public final class NodeDistances
{
    public WidgetRun root;
    public ArrayList nodes;
    
    public static long getMaxDistance(final AnchorNode node, final long n) {
        final WidgetRun run = node.run;
        if (run instanceof HelperRun) {
            return n;
        }
        long max = n;
        for (int size = node.dependencies.size(), i = 0; i < size; ++i) {
            final NodeDependency dependency = (NodeDependency)node.dependencies.get(i);
            if (dependency instanceof AnchorNode) {
                final AnchorNode nextNode = (AnchorNode)dependency;
                // Dependents in the same run are skipped here; the start-to-end crossing below is
                // the only path through the run itself.
                if (nextNode.run != run) {
                    max = Math.max(max, getMaxDistance(nextNode, n + nextNode.margin));
                }
            }
        }
        if (node == run.startAnchor) {
            final long n2 = n + run.getResolvedOffset();
            final AnchorNode endAnchor = run.endAnchor;
            // For example, with n = 10, an offset of 50 and an end margin of 5, n2 = 60, and the
            // result is at least 60 and at least 55.
            return Math.max(Math.max(max, getMaxDistance(endAnchor, n2)), n2 - endAnchor.margin);
        }
        return max;
    }
    
    public static long getMinDistance(final AnchorNode node, final long n) {
        final WidgetRun run = node.run;
        if (run instanceof HelperRun) {
            return n;
        }
        long min = n;
        for (int size = node.dependencies.size(), i = 0; i < size; ++i) {
            final NodeDependency dependency = (NodeDependency)node.dependencies.get(i);
            if (dependency instanceof AnchorNode) {
                final AnchorNode nextNode = (AnchorNode)dependency;
                if (nextNode.run != run) {
                    min = Math.min(min, getMinDistance(nextNode, n + nextNode.margin));
                }
            }
        }
        if (node == run.endAnchor) {
            // With n = 60 and an offset of 50, n2 = 10, and the start anchor's margin is then
            // subtracted as a further candidate minimum.
            final long n2 = n - run.getResolvedOffset();
            final AnchorNode startAnchor = run.startAnchor;
            return Math.min(Math.min(min, getMinDistance(startAnchor, n2)), n2 - startAnchor.margin);
        }
        return min;
    }
}
