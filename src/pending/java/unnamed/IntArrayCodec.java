/*
 * Serializes int arrays held in IntArrayWrapper one element at a time through the element
 * serializer's descriptor. Encoding writes the first size ints as indexed int fields. Decoding
 * appends each read int to an IntArrayWrapperBuilder, and newEmpty and toBuilder provide the
 * starting state.
 */
package unnamed;


public final class IntArrayCodec extends SerializerBase {

   public static final IntArrayCodec DEFAULT = new IntArrayCodec(IntElementSerializer.INSTANCE);

   public IntArrayCodec(FloatSerializerInterface elementSerializer) {
      super(elementSerializer);
   }

   @Override
   public final int getSize(Object collection) {
      int[] storage = ((IntArrayWrapper)collection).storage;
      return storage.length;
   }

   @Override
   public final void readInto(DecoderContext decoder, int index, Object builder) {
      IntArrayWrapperBuilder arrayBuilder = (IntArrayWrapperBuilder)builder;
      int element = decoder.decode(this.descriptor, index).readInt();
      // Capacity has to be ensured before the write so that position stays inside buffer; position
      // then moves forward by one for each element.
      ArrayBuilders.ensureCapacity(arrayBuilder);
      arrayBuilder.buffer[arrayBuilder.position++] = element;
   }

   @Override
   public final Object toBuilder(Object collection) {
      int[] storage = ((IntArrayWrapper)collection).storage;
      IntArrayWrapperBuilder arrayBuilder = new IntArrayWrapperBuilder();
      // The builder takes the wrapper's own array, with position at its length, so decoded
      // elements are appended after the existing ones.
      arrayBuilder.buffer = storage;
      arrayBuilder.position = storage.length;
      arrayBuilder.ensureCapacity(10);
      return arrayBuilder;
   }

   @Override
   public final Object newEmpty() {
      int[] empty = new int[0];
      return new IntArrayWrapper(empty);
   }

   @Override
   public final void writeTo(EncoderContext encoder, Object collection, int size) {
      int[] content = ((IntArrayWrapper)collection).storage;
      int i = 0;

      // Only content[0] through content[size - 1] are written, so size must not exceed the array
      // length.
      for(int count = size; i < count; ++i) {
         ((ElementEncoder)encoder).field(this.descriptor, i).writeInt(content[i]);
      }
   }
}
