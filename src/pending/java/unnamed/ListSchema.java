package unnamed;

import java.util.List;

/**
 * Base class of PrimitiveListFieldSchema; it holds only what its subclasses use.
 */
public abstract class ListSchema {
    public abstract void makeImmutable(long offset, Object message);
    public abstract void mergeLists(androidx.datastore.preferences.protobuf.GeneratedMessageLite message, androidx.datastore.preferences.protobuf.GeneratedMessageLite other, long offset);
    public abstract List mutableListAt(long offset, Object message);
}
