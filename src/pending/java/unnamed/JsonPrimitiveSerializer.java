/*
 * Encodes and decodes JSON primitive elements for the serialization framework, and works only with
 * the JSON-specific encoder and decoder. Encoding sends the null element to the null serializer
 * and any other primitive to the literal serializer. Decoding reads a whole JSON element and
 * rejects anything that is not a primitive.
 */
package unnamed;


/**
 * Serializer for JSON primitive elements; null elements are written through the null serializer.
 */
public final class JsonPrimitiveSerializer implements FloatSerializerInterface {

    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();

    /**
     * A primitive-kind descriptor with no child descriptors, named after kotlinx.serialization's
     * JsonPrimitive type.
     */
    public static final SerialDescriptorImpl descriptor =
            BackgroundExecutor.buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive",
                                                        SerialKinds.primitiveKind, new SerialDescriptor[0]);

    @Override
    public void serialize(final ValueEncoder encoder, final Object obj) {
        final JsonPrimitiveElement value = (JsonPrimitiveElement) obj;
        Preconditions3.checkNotNull(value, "value");
        // Only a JSON encoder is accepted. This check runs before any element is written.
        ProfileUtilLib.requireJsonEncoder(encoder);
        // The null element goes to the null serializer. Every other primitive is cast to a literal
        // element, so a primitive of any other subtype would fail that cast.
        if (value instanceof JsonNullElement) {
            encoder.encodeSerializableValue(JsonNullSerializer.INSTANCE, JsonNullElement.INSTANCE);
        } else {
            encoder.encodeSerializableValue(JsonLiteralSerializer.INSTANCE, (JsonLiteralElement) value);
        }
    }

    @Override
    public Object deserialize(final ValueDecoder decoder) {
        final JsonTreeElement element = ProfileUtilLib.asJsonDecoder(decoder).decodeJsonElement();
        if (!(element instanceof JsonPrimitiveElement)) {
            // The error message names the class of the element actually found, and the error
            // includes the element's text.
            throw Assertions2.jsonDecodingException("Unexpected JSON element, expected JsonPrimitive, had " + ClassIdentity.forClass(element.getClass()), element.toString(), -1);
        }
        return (JsonPrimitiveElement) element;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
