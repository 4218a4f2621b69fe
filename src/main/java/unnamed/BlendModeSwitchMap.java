/*
 * Builds a static lookup table from the ordinal of each BlendModeCompat constant to a fixed case
 * number from 1 to 29. Code can then switch on stable numbers instead of on ordinals, which depend
 * on the order in which the loaded library declares its constants. The table is filled once, when
 * the class initializes, and after that it is only read. An ordinal that gets no entry keeps the
 * array default of 0, so a switch over the table falls to its default branch for it.
 */
package unnamed;

import androidx.core.graphics.BlendModeCompat;

public abstract class BlendModeSwitchMap {
    /**
     * The length comes from the runtime count of BlendModeCompat constants, so every ordinal
     * indexes inside the array, even when the library declares more constants than are mapped
     * here.
     */
    public static final int[] $SwitchMap$unnamed$CompatBlendMode = new int[BlendModeCompat.values().length];

    static {
        // Each assignment has its own try block. A constant missing from the loaded
        // BlendModeCompat raises NoSuchFieldError only for its own entry; the error is swallowed,
        // that slot stays 0, and the later constants are still mapped.
        try {
            // The numbers follow the order of these statements, not the ordinals: CLEAR gets 1,
            // SRC_OVER gets 4 and LUMINOSITY gets 29, whatever ordinal each has at runtime.
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.CLEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.SRC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.DST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.SRC_OVER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.DST_OVER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.SRC_IN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.DST_IN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.SRC_OUT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.DST_OUT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.SRC_ATOP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.DST_ATOP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.XOR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.PLUS.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.MODULATE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.SCREEN.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.OVERLAY.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.DARKEN.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.LIGHTEN.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.COLOR_DODGE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.COLOR_BURN.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.HARD_LIGHT.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.SOFT_LIGHT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.DIFFERENCE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.EXCLUSION.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.MULTIPLY.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.HUE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.SATURATION.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.COLOR.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last of the 29 assigned values. If the enum has more constants than
            // these, their ordinals stay 0.
            $SwitchMap$unnamed$CompatBlendMode[BlendModeCompat.LUMINOSITY.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
    }
}
