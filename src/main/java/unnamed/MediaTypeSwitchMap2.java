/*
 * Maps MediaKind ordinals to switch labels: AUDIO to 1, VIDEO to 2, any other kind stays 0.
 */
package unnamed;

public abstract class MediaTypeSwitchMap2 {
    public static final int[] $SwitchMap$unnamed$MediaKind = new int[MediaKind.values().length];

    static {
        // Each entry is guarded, so a constant missing at run time leaves only its own slot at 0.
        try {
            $SwitchMap$unnamed$MediaKind[MediaKind.AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MediaKind[MediaKind.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
