/*
 * Encodes a TimeWindow for the Firebase protobuf encoder as two fields, startMs with tag 1 and
 * endMs with tag 2, through one shared instance. The static block builds each FieldDescriptor with
 * a Protobuf annotation holding its tag, and these tags set the wire format, so changing them
 * breaks any decoder that expects these field numbers.
 */
package unnamed;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements ObjectEncoder {
    public static final TimeRangeEncoder INSTANCE;
    public static final FieldDescriptor END_MS_FIELD;
    public static final FieldDescriptor START_MS_FIELD;

    static {
        INSTANCE = new TimeRangeEncoder();
        AtProtobuf startMsProtobuf = AtProtobuf.builder();
        startMsProtobuf.tag = 1;
        HashMap hashMap = StringUtils2.singletonHashMap(Protobuf.class, startMsProtobuf.build());
        START_MS_FIELD = new FieldDescriptor("startMs", StringUtils2.unmodifiableCopy(hashMap));
        AtProtobuf endMsProtobuf = AtProtobuf.builder();
        endMsProtobuf.tag = 2;
        HashMap hashMap2 = StringUtils2.singletonHashMap(Protobuf.class, endMsProtobuf.build());
        END_MS_FIELD = new FieldDescriptor("endMs", StringUtils2.unmodifiableCopy(hashMap2));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        TimeWindow timeWindow = (TimeWindow) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Start is written before end, each value going to the field number held by its
        // descriptor.
        objectEncoderContext.add(START_MS_FIELD, timeWindow.startMs);
        objectEncoderContext.add(END_MS_FIELD, timeWindow.endMs);
    }
}
