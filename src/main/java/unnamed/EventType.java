/*
 * Protobuf-lite enum of event types, each carrying the wire number returned by getNumber; 0 marks
 * an unknown type.
 */
package unnamed;

import com.google.protobuf.Internal.EnumLite;

public enum EventType implements EnumLite {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);
    
    private final int number;

    EventType(int i) {
        this.number = i;
    }

    @Override
    public int getNumber() {
        return this.number;
    }
}
