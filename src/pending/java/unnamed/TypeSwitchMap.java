/*
 * Lookup from StructureKind ordinal to switch case number: LIST 1, MAP 2, POLY_OBJ 3, OBJ 4, and
 * every other constant 0.
 */
package unnamed;

public abstract class TypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$StructureKind;

    static {
        int[] ordinals = new int[StructureKind.values().length];
        // Each entry has its own try, so a constant missing at runtime leaves only its slot at 0
        // instead of failing class initialization.
        try {
            ordinals[StructureKind.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StructureKind.MAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StructureKind.POLY_OBJ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StructureKind.OBJ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$StructureKind = ordinals;
    }
}
