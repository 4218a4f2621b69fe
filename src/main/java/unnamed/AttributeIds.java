/*
 * Holds a shared, fixed array of six integer attribute identifiers.
 */
package unnamed;

public abstract class AttributeIds {
    public static final int[] ATTRIBUTE_IDS = {2130969451, 2130969942, 2130969945, 2130969950, 2130969951, 2130969952};
}
