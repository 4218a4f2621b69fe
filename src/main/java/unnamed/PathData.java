/*
 * Mutable holder for a labelled x/y float series, a count and an offset.
 */
package unnamed;

public final class PathData {
    public String label;
    public float[] xValues;
    public float[] yValues;
    public int count;
    public float offset;
}
