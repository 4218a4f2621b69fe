/*
 * Exposes one static array of seven consecutive integer values for lookup elsewhere.
 */
package unnamed;

public abstract class AttributeIds2 {

    public static final int[] attrIds = new int[]{
            2130969644,
            2130969645,
            2130969646,
            2130969647,
            2130969648,
            2130969649,
            2130969650,
    };
}
