/*
 * Serializer for a value with no fields: serialize writes an empty structure and deserialize
 * accepts only a structure that has no elements.
 */
package unnamed;


import kotlin.Unit;
import kotlinx.serialization.SerializationException;

/**
 * Encodes the value as an empty structure with no elements. Decoding always returns
 * Unit.INSTANCE.
 */
public final class DescriptorSerializer implements FloatSerializerInterface {
    /**
     * The descriptor is created lazily in publication mode and read only through getDescriptor.
     */
    public final Object descriptorLazy = AppPreferences.createLazyByMode(
            ThreadSafetyMode.PUBLICATION,
            new SwitchFunction0(this, 8)
    );
    @Override
    public final DescriptorInfo getDescriptor() {
        return (DescriptorInfo) ((PublicationLazy) this.descriptorLazy).getValue();
    }
    @Override
    public final Object deserialize(ValueDecoder decoder) {
        DescriptorInfo descriptor = getDescriptor();
        StructureDecoder structureDecoder = decoder.beginStructure(descriptor);
        int index = structureDecoder.decodeElementIndex(getDescriptor());
        // -1 means the decoder reports no elements; any real index, such as 0, throws
        // SerializationException carrying that index.
        if (index != -1) {
            throw new SerializationException(ErrorLogger.appendValue(index, "Unexpected index "));
        }
        structureDecoder.endStructure(descriptor);
        return Unit.INSTANCE;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        Preconditions3.checkParameterNotNull(value, "value");
        encoder.beginStructure(getDescriptor()).endStructure(getDescriptor());
    }
}
