package unnamed;


/**
 * Reads primitive values and structures from a serialized input.
 */
public interface ValueDecoder {

    /**
     * Decodes a byte value.
     */
    byte decodeByte();

    /**
     * Begins a structured value for the given descriptor.
     */
    StructureDecoder beginStructure(SerialDescriptor descriptor);

    /**
     * Decodes an int value.
     */
    int decodeInt();

    /**
     * Decodes an inline value with an inline descriptor.
     */
    ValueDecoder decodeInline(SerialDescriptor descriptor);

    /**
     * Decodes a long value.
     */
    long decodeLong();

    /**
     * Decodes a short value.
     */
    short decodeShort();

    /**
     * Decodes a float value.
     */
    float decodeFloat();

    /**
     * Decodes a double value.
     */
    double decodeDouble();

    /**
     * Decodes a value using the given deserializer.
     */
    Object decodeSerializableValue(Deserializer deserializer);

    /**
     * Reads the marker that comes before a nullable value. The caller decodes the value only when
     * this returns true.
     */
    boolean decodeNotNullMark();

    /**
     * Decodes a char value.
     */
    char decodeChar();

    /**
     * Decodes a string value.
     */
    String decodeString();

    /**
     * Decodes an enum value and returns its ordinal in the given descriptor.
     */
    int decodeEnum(SerialDescriptor enumDescriptor);

    /**
     * Decodes a boolean value.
     */
    boolean decodeBoolean();
}
