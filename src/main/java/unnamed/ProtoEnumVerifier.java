/*
 * Protobuf enum verifier that accepts a number only when Verbosity.forNumber maps it to a
 * constant.
 */
package unnamed;

import com.google.protobuf.Internal;

public final class ProtoEnumVerifier implements Internal.EnumVerifier {
    public static final ProtoEnumVerifier INSTANCE = new ProtoEnumVerifier();

    @Override
    public final boolean isInRange(int number) {
        return Verbosity.forNumber(number) != null;
    }
}
