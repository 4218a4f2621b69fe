/*
 * Turns a SessionEvent into encoder output by casting the arguments, reading the event's three
 * fields in turn and handing each to the encoder context under its fixed descriptor.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.sessions.SessionEvent;

import java.io.IOException;

/**
 * Writes a SessionEvent as three named fields: eventType, sessionData and applicationInfo.
 */
public final class SessionEventEncoder2 implements ObjectEncoder {
    /**
     * A single shared instance. It keeps no per-call state.
     */
    public static final SessionEventEncoder2 INSTANCE = new SessionEventEncoder2();
    /**
     * Each descriptor's string is the key written to the output, so renaming one changes the
     * encoded form.
     */
    public static final FieldDescriptor EVENT_TYPE_KEY = FieldDescriptor.of("eventType");
    public static final FieldDescriptor SESSION_DATA_KEY = FieldDescriptor.of("sessionData");
    public static final FieldDescriptor APPLICATION_INFO_KEY = FieldDescriptor.of("applicationInfo");

    @Override // ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // Passing any other object types throws ClassCastException.
        SessionEvent sessionEvent = (SessionEvent) obj;
        // The second argument must be the context that the encoders framework passes in.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        EventType eventType = sessionEvent.eventType;
        // The calls run in the order eventType, sessionData, applicationInfo, and the context
        // receives the fields in that order.
        objectEncoderContext.add(EVENT_TYPE_KEY, eventType);
        SessionInfo sessionInfo = sessionEvent.sessionData;
        objectEncoderContext.add(SESSION_DATA_KEY, sessionInfo);
        ApplicationInfo3 applicationInfo3 = sessionEvent.applicationInfo;
        objectEncoderContext.add(APPLICATION_INFO_KEY, applicationInfo3);
    }
}
