/*
 * Returns the shared SerializerImpl instance, typed as FloatSerializerInterface, on every call.
 */
package unnamed;

public final class SerializerProvider {
    public final FloatSerializerInterface serializer() {
        return SerializerImpl.INSTANCE;
    }
}
