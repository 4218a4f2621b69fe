/*
 * Serializes a files payload through a Firebase encoder context by reading its files list and
 * orgId from the concrete implementation and adding each under its named field descriptor.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.FilesPayload;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.List;

/**
 * Emits exactly two fields, files and orgId. The cast means any FilesPayload other than
 * FilesPayloadImpl throws ClassCastException.
 */
public final class RequestEncoder implements ObjectEncoder {
    /**
     * One shared instance is enough because the encoder holds no per-call state.
     */
    public static final RequestEncoder INSTANCE = new RequestEncoder();
    public static final FieldDescriptor filesKey = FieldDescriptor.of("files");
    public static final FieldDescriptor orgIdKey = FieldDescriptor.of("orgId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        FilesPayload filesPayload = (FilesPayload) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        FilesPayloadImpl payload = (FilesPayloadImpl) filesPayload;
        List list = payload.files;
        // The files list is handed to the context unchanged, and files is added before orgId.
        objectEncoderContext.add(filesKey, list);
        objectEncoderContext.add(orgIdKey, payload.orgId);
    }
}
