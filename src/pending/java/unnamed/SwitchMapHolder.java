package unnamed;

public abstract class SwitchMapHolder {
    // case labels for switches over ShaderInputKind, indexed by ordinal
    public static final int[] $SwitchMap$unnamed$ShaderInputKind;

    static {
        // Unset entries stay 0, which sends any other ShaderInputKind to the switch's default
        // branch.
        int[] labels = new int[ShaderInputKind.values().length];
        labels[ShaderInputKind.ATTRIB.ordinal()] = 1;
        labels[ShaderInputKind.UNIFORM.ordinal()] = 2;
        $SwitchMap$unnamed$ShaderInputKind = labels;
    }
}
