/*
 * Holds one shared array of twelve attribute ids; code that indexes into it depends on this exact
 * order.
 */
package unnamed;

public abstract class ThemeAttributeIds {
    public static final int[] attributeIds = new int[]{
            16842948, 16842987, 16842993,
            2130969138, 2130969139, 2130969140, 2130969141,
            2130969142, 2130969304, 2130969636, 2130969700, 2130969715};
}
