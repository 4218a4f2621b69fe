/*
 * Holds a message's default instance, its encoded info string and object table, and decodes the
 * leading value of info into flags.
 */
package unnamed;

public final class ProtoMessageInfo {
    public final androidx.datastore.preferences.protobuf.GeneratedMessageLite defaultInstance;
    public final int flags;
    public final Object[] objects;
    public final String info;

    public ProtoMessageInfo(androidx.datastore.preferences.protobuf.GeneratedMessageLite dVar, String string2, Object[] objectArray) {
        this.defaultInstance = dVar;
        this.info = string2;
        this.objects = objectArray;
        char c = string2.charAt(0);
        // A first char below 0xD800 is the whole value.
        if (c < '\ud800') {
            this.flags = c;
            return;
        }
        // Chars at or above 0xD800 carry 13 more bits each until a smaller char ends the value
        int value = c & 0x1FFF;
        int index = 1;
        int shift = 13;
        char next;
        while (true) {
            int nextIndex = index + 1;
            next = string2.charAt(index);
            if (next < '\ud800') {
                break;
            }
            value |= (next & 0x1FFF) << shift;
            shift += 13;
            index = nextIndex;
        }
        // The final char supplies the top bits. For example, chars 0xD801 then 0x0005 give 1 | 5
        // << 13 = 40961.
        this.flags = value | next << shift;
    }
}
