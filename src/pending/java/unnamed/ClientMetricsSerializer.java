/*
 * Shared ValueEncoder whose class initializer calls EncodedField.named with clientMetrics.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;

public final class ClientMetricsSerializer implements ValueEncoder {
    public static final ClientMetricsSerializer INSTANCE = new ClientMetricsSerializer();

    static {
        EncodedField.named("clientMetrics");
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // accept never returns: null input throws NullPointerException, anything else
        // ClassCastException.
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
