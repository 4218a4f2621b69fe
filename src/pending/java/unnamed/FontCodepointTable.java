/*
 * Reads one entry of a FlatBuffers-style metadata list held by an IssRenderHost. slot picks the
 * entry, getTable locates it, and the other methods read its fields by vtable offset. A field
 * whose fieldOffset is 0 counts as absent and reads as 0. getTable fills one per-thread
 * CodepointEntry, so the next call on the same thread overwrites a table taken earlier.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FontCodepointTable {
  public static final ThreadLocal threadCache = new ThreadLocal();
  public volatile int cacheGeneration = 0;
  public final IssRenderHost buffer;
  public final int slot;

  public FontCodepointTable(IssRenderHost myTVar, int mySlot) {
    buffer = myTVar;
    slot = mySlot;
  }

  /**
   * Field 16 holds a relative offset to an int vector, whose elements start 4 bytes past its
   * length word. Example: a field at position 100 storing 20 puts the length at 120, so index 2 is
   * read at 132.
   */
  public final int getCodepoint(int index) {
    FlatBufferTable table = getTable();
    int offset = table.fieldOffset(16);
    if (offset != 0) {
      ByteBuffer bb = (ByteBuffer) table.byteBuffer;
      int vectorStart = offset + table.position;
      return bb.getInt(index * 4 + (bb.getInt(vectorStart) + vectorStart + 4));
    } else {
      return 0;
    }
  }

  public final short getShortValue() {
    FlatBufferTable table = getTable();
    int offset = table.fieldOffset(10);
    if (offset != 0) {
      return ((ByteBuffer) table.byteBuffer).getShort(offset + table.position);
    }
    return 0;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("" + super.toString());
    sb.append(", id:");
    int val;
    FlatBufferTable table = getTable();
    int offset = table.fieldOffset(4);
    if (offset != 0) {
      val = offset + table.position;
      val = ((ByteBuffer) table.byteBuffer).getInt(val);
    } else {
      val = 0;
    }
    sb.append(Integer.toHexString(val));
    sb.append(", codepoints:");

    // Reads the length word of that same vector, then prints each element in hex.
    int length;
    table = getTable();
    offset = table.fieldOffset(16);
    if (offset != 0) {
      int pos = offset + table.position;
      pos += (((ByteBuffer) table.byteBuffer).getInt(pos));
      length = ((ByteBuffer) table.byteBuffer).getInt(pos);
    } else {
      length = 0;
    }
    for (int i = 0; i < length; i++) {
      sb.append(Integer.toHexString(getCodepoint(i)));
      sb.append(" ");
    }

    return sb.toString();
  }

  public final CodepointEntry getTable() {
    ThreadLocal threadLocal = threadCache;
    CodepointEntry existing = (CodepointEntry) threadLocal.get();
    if (existing == null) {
      existing = new CodepointEntry();
      threadLocal.set(existing);
    }
    // Field 6 is a vector of relative table offsets, and slot*4 past its start holds this entry's
    // offset. The vtable starts at the table position minus the int stored there, and its first
    // short is the vtable size.
    FlatBufferTable table = (CodepointList) buffer.metadataList;
    int offset = table.fieldOffset(6);
    if (offset != 0) {
      int pos = offset + table.position;
      int vectorStart = ((ByteBuffer) table.byteBuffer).getInt(pos) + pos + 4;
      int entryPos = slot * 4 + vectorStart;
      int tablePos = ((ByteBuffer) table.byteBuffer).getInt(entryPos) + entryPos;
      ByteBuffer bb = (ByteBuffer) table.byteBuffer;
      existing.byteBuffer = bb;
      if (bb != null) {
        existing.position = tablePos;
        int vtable = existing.vtableStart = tablePos - bb.getInt(tablePos);
        existing.vtableSize = ((ByteBuffer) existing.byteBuffer).getShort(vtable);
        return existing;
      }
      existing.position = 0;
      existing.vtableStart = 0;
      existing.vtableSize = 0;
    }
    return existing;
  }
}
