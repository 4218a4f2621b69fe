/*
 * Static helper returning a mutable copy of an int list with the requested capacity.
 */
package unnamed;

import com.google.protobuf.Internal;

public abstract class ProtobufLists3 {
   public static Internal.ProtobufList copyWithCapacity(Internal.IntList list, int capacity) {
      return list.mutableCopyWithCapacity_2(capacity);
   }
}
