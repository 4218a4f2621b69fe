/*
 * A Firebase ObjectEncoder that writes an attribute entry as two fields, "key" and "value", read
 * from CustomAttribute. The shared INSTANCE and static descriptors avoid allocating on each call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class EntryEncoder implements ObjectEncoder {
    public static final EntryEncoder INSTANCE = new EntryEncoder();
    public static final FieldDescriptor KEY_DESCRIPTOR = FieldDescriptor.of("key");
    public static final FieldDescriptor VALUE_DESCRIPTOR = FieldDescriptor.of("value");

    @Override
    public final void encode(Object entry, Object context) throws IOException {
        // The entry must be a CustomAttribute and the context an ObjectEncoderContext, or these
        // casts throw ClassCastException.
        CustomAttribute customAttribute = (CustomAttribute)((Attribute) entry);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        encoderContext.add(KEY_DESCRIPTOR, customAttribute.key);
        encoderContext.add(VALUE_DESCRIPTOR, customAttribute.value);
    }
}
