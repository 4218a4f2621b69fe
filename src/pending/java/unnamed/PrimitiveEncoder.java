/*
 * Firebase ValueEncoder whose valueType picks the write. 0 writes the value as a string and any
 * other type writes it as a Boolean. A value of the wrong type throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class PrimitiveEncoder implements ValueEncoder {
    public final int valueType;

    public PrimitiveEncoder(int i) {
        this.valueType = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.valueType) {
            case 0:
                ((ValueEncoderContext) obj2).writeString((String) obj);
                return;
            default:
                ((ValueEncoderContext) obj2).writeBoolean((Boolean) obj);
                return;
        }
    }
}
