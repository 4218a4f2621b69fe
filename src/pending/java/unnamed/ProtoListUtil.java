/*
 * Returns a mutable copy of a protobuf long list with the requested capacity.
 */
package unnamed;

import com.google.protobuf.Internal;

public abstract class ProtoListUtil {
    public static Internal.ProtobufList<Long> copyWithCapacity(Internal.LongList longList, int size) {
        return longList.mutableCopyWithCapacity_2(size);
    }
}
