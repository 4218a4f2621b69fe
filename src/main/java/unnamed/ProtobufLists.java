package unnamed;

import com.google.protobuf.Internal;

/** Helper operations for protobuf list internals. */
public abstract class ProtobufLists {
  /**
   * Returns a mutable copy of list with room for size elements.
   */
  public static Internal.ProtobufList copyBooleanListWithCapacity(
      Internal.BooleanList list, int size) {
    return list.mutableCopyWithCapacity(size);
  }
}
