/*
 * Serializes int[] through SerializerBase, with IntSerializer for the elements. Decoding turns an
 * array into an IntArrayBuffer builder and appends each decoded int, and encoding writes the
 * elements one by one.
 */
package unnamed;

public final class PackedIntArrayAdapter extends SerializerBase {
    public static final PackedIntArrayAdapter INSTANCE = new PackedIntArrayAdapter(IntSerializer.INSTANCE);

    public PackedIntArrayAdapter(FloatSerializerInterface primitiveSerializer) {
        super(primitiveSerializer);
    }

    @Override
    public final void readItem(ElementDecoder decoder, int index, Object obj) {
        IntArrayBuffer builder = (IntArrayBuffer) obj;
        Preconditions3.checkNotNull(builder, "builder");
        int value = decoder.decodeIntElement(this.descriptor, index);
        ArrayBufferBase.ensureCapacity(builder);
        // ensureCapacity comes first so index size is in range; the post-increment then counts the
        // new element.
        builder.data[builder.size++] = value;
    }

    @Override
    public final Object toBuilder(Object collection) {
        int[] iArr = (int[]) collection;
        Preconditions3.checkNotNull(iArr, "<this>");
        IntArrayBuffer longArrayBuffer = new IntArrayBuffer();
        // The builder starts with the given array itself as storage and a size equal to its
        // length.
        longArrayBuffer.data = iArr;
        longArrayBuffer.size = iArr.length;
        longArrayBuffer.setCount(10);
        return longArrayBuffer;
    }

    @Override
    public final Object newEmpty() {
        return new int[0];
    }

    @Override
    public final int getSize(Object collection) {
        Preconditions3.checkNotNull((int[]) collection, "<this>");
        return ((int[]) collection).length;
    }

    @Override
    public final void writeItems(ElementEncoder encoder, Object obj, int size) {
        int[] iArr = (int[]) obj;
        Preconditions3.checkNotNull(encoder, "encoder");
        Preconditions3.checkNotNull(iArr, "content");
        // size must not exceed the array length, and the encoder must be a StreamingElementEncoder
        // or the cast throws ClassCastException.
        for (int i = 0; i < size; i++) {
            ((StreamingElementEncoder) encoder).encodeIntElement(i, iArr[i], this.descriptor);
        }
    }
}
