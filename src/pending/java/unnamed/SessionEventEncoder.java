/*
 * Writes a CollectionStatus as three named fields through an EncoderContext, using one shared
 * instance. Performance and crashlytics go through addValue as nested values, and the sampling
 * rate goes through addNumber. Arguments of other types fail with ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;

import java.io.IOException;

public final class SessionEventEncoder implements ValueEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    public static final FieldKey PERFORMANCE_KEY = FieldKey.named("performance");
    public static final FieldKey CRASHLYTICS_KEY = FieldKey.named("crashlytics");
    public static final FieldKey SESSION_SAMPLING_RATE_KEY =
        FieldKey.named("sessionSamplingRate");

    @Override
    public final void encode(Object obj, Object ctxObj) throws IOException {
        CollectionStatus value = (CollectionStatus) obj;
        EncoderContext ctx = (EncoderContext) ctxObj;

        CollectionState local = value.performance;
        ctx.addValue(PERFORMANCE_KEY, local);
        ctx.addValue(CRASHLYTICS_KEY, value.crashlytics);
        ctx.addNumber(SESSION_SAMPLING_RATE_KEY, value.sessionSamplingRate);
    }
}
