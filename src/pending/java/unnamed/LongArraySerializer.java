/*
 * Serializer for a LongArrayHolder that reads into a LongArrayBuilder and writes each long as an
 * inline element of the descriptor. toBuilder seeds a builder from an existing array, readElement
 * appends one decoded long at the builder's position, and writeContent emits the first i entries.
 */
package unnamed;

import kotlinx.serialization.internal.LongArrayBuilder;

public final class LongArraySerializer extends SerializerBase {
    public static final LongArraySerializer INSTANCE = new LongArraySerializer(LongElementSerializer.INSTANCE);

    public LongArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int size(Object value) {
        long[] storage = ((LongArrayHolder) value).storage;
        Preconditions3.checkNotNull(storage, "$this$collectionSize");
        return storage.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int i, Object value) {
        LongArrayBuilder builder = (LongArrayBuilder) value;
        Preconditions3.checkNotNull(builder, "builder");
        long l = decoder.decodeInlineElement(descriptor, i).decodeLong();
        // Runs before the slot at position is written; the position is then advanced by one.
        Counter.increment(builder);
        long[] buffer = builder.buffer;
        int position = builder.position;
        builder.position = position + 1;
        buffer[position] = l;
    }

    @Override
    public final Object toBuilder(Object value) {
        long[] storage = ((LongArrayHolder) value).storage;
        Preconditions3.checkNotNull(storage, "$this$toBuilder");
        LongArrayBuilder builder = new LongArrayBuilder();
        builder.buffer = storage;
        // Position equals the array length, so the next readElement appends after the existing
        // values.
        builder.position = storage.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        // An empty holder wraps a zero-length array.
        long[] storage = new long[0];
        return new LongArrayHolder(storage);
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object value, int i) {
        long[] storage = ((LongArrayHolder) value).storage;
        Preconditions3.checkNotNull(encoder, "encoder");
        // i is the number of elements to write; it must not exceed the array length, or the
        // indexing throws.
        for (int index = 0; index < i; index++) {
            ((StreamEncoder) encoder).encodeInlineElement(this.descriptor, index).encodeLong(storage[index]);
        }
    }
}
