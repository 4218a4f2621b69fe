/*
 * Maps each Protobuf.IntEncoding ordinal to a case number for switch statements: DEFAULT 1, SIGNED
 * 2, FIXED 3. If a constant is missing at runtime, the NoSuchFieldError is caught and that slot
 * stays 0.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;

public abstract class IntegerTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$IntegerType = new int[Protobuf.IntEncoding.values().length];

    static {
        try {
            $SwitchMap$unnamed$IntegerType[Protobuf.IntEncoding.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$IntegerType[Protobuf.IntEncoding.SIGNED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$IntegerType[Protobuf.IntEncoding.FIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
