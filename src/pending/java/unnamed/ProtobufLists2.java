/*
 * Returns a mutable copy of a double list with the requested capacity, typed as a protobuf list.
 */
package unnamed;

import com.google.protobuf.Internal;

public abstract class ProtobufLists2 {
    public static Internal.ProtobufList copyWithCapacity(Internal.DoubleList doubleList, int i) {
        return doubleList.mutableCopyWithCapacity_2(i);
    }
}
