/*
 * Encodes a crash report through a Firebase encoder context, adding each value under its named
 * field descriptor. The shared INSTANCE and the static descriptors are reused by every call, and
 * encode takes the report as its first argument and the context as its second.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.List;

/**
 * Writes the five crash report fields under their names in a fixed order: threads, exception,
 * appExitInfo, signal, binaries.
 */
public final class CrashReportEncoder implements ObjectEncoder {
    /**
     * No instance fields are kept, so one shared instance can serve every report.
     */
    public static final CrashReportEncoder INSTANCE = new CrashReportEncoder();
    public static final FieldDescriptor threadsKey = FieldDescriptor.of("threads");
    public static final FieldDescriptor exceptionKey = FieldDescriptor.of("exception");
    public static final FieldDescriptor appExitInfoKey = FieldDescriptor.of("appExitInfo");
    public static final FieldDescriptor signalKey = FieldDescriptor.of("signal");
    public static final FieldDescriptor binariesKey = FieldDescriptor.of("binaries");

    /**
     * Both arguments are cast without checks, so passing any other type for either one throws
     * ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        CrashReport crashReport = (CrashReport) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // The report must be a CrashReportData, or the cast throws.
        CrashReportData crashReportData = (CrashReportData) crashReport;
        // Each value is handed to the context as it is, with no null check here.
        List threads = crashReportData.threads;
        objectEncoderContext.add(CrashReportEncoder.threadsKey, threads);
        CrashException exception = crashReportData.exception;
        objectEncoderContext.add(exceptionKey, exception);
        objectEncoderContext.add(appExitInfoKey, crashReportData.appExitInfo);
        objectEncoderContext.add(signalKey, crashReportData.signal);
        objectEncoderContext.add(binariesKey, crashReportData.binaries);
    }
}
