/*
 * Protobuf enum verifier that accepts a number exactly when EnumLookup.forNumber returns non-null.
 */
package unnamed;

import com.google.protobuf.Internal;

public final class EnumRangeVerifier implements Internal.EnumVerifier {
   public static final EnumRangeVerifier INSTANCE = new EnumRangeVerifier();

   @Override
   public final boolean isInRange(int value) {
      return EnumLookup.forNumber(value) != null;
   }
}
