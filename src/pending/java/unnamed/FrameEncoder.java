/*
 * Turns a trace sample into Firebase encoder output by writing its name, importance and frames
 * under fixed field descriptors. A single shared stateless instance does the encoding.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class FrameEncoder implements ObjectEncoder {
    /**
     * Holds no per-call state, so this one instance can be reused for every sample.
     */
    public static final FrameEncoder INSTANCE = new FrameEncoder();
    /**
     * Each descriptor's name is the key the context writes the matching value under.
     */
    public static final FieldDescriptor NAME_KEY = FieldDescriptor.of("name");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
    public static final FieldDescriptor FRAMES_KEY = FieldDescriptor.of("frames");

    /**
     * Writes a sample as three fields in order: name, importance, frames. A value that is not a
     * TraceSampleImpl fails with ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) throws IOException {
        TraceSample traceSample = (TraceSample) value;
        // The context argument must be an ObjectEncoderContext, since every write goes through its
        // add calls.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        TraceSampleImpl sample = (TraceSampleImpl) traceSample;
        objectEncoderContext.add(NAME_KEY, sample.name);
        objectEncoderContext.add(IMPORTANCE_KEY, sample.importance);
        objectEncoderContext.add(FRAMES_KEY, sample.frames);
    }
}
