/*
 * Holds one shared static array of seven integer identifiers; the array itself can still be
 * modified.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] attrIds = {2130968692, 2130968693, 2130968694, 2130968841, 2130968842, 2130968843, 2130968844};
}
