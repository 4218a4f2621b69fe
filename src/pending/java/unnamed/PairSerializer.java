/*
 * Builds the serial descriptor for a two-element structure from two element serializers, chosen by
 * mode: mode 0 adds elements named key and value, as for a map entry, and any other mode adds
 * first and second. invoke receives the descriptor builder as its argument, checks that it is
 * non-null, appends both element descriptors and returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class PairSerializer extends LambdaBase implements ValueMapper {
    public final int mode;
    public final FloatSerializerInterface firstSerializer;
    public final FloatSerializerInterface secondSerializer;

    public PairSerializer(FloatSerializerInterface first, FloatSerializerInterface second, int i) {
        super(1);
        this.mode = i;
        this.firstSerializer = first;
        this.secondSerializer = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                SerialDescriptorBuilder serialDescriptorBuilder = (SerialDescriptorBuilder) obj;
                Preconditions3.checkNotNull(serialDescriptorBuilder, "$this$buildSerialDescriptor");
                // Element order matters: the first serializer's descriptor becomes index 0 and the
                // second's becomes index 1.
                SerialDescriptorBuilder.addElement(serialDescriptorBuilder, "key", this.firstSerializer.getDescriptor());
                SerialDescriptorBuilder.addElement(serialDescriptorBuilder, "value", this.secondSerializer.getDescriptor());
                return Unit.INSTANCE;
            default:
                SerialDescriptorBuilder serialDescriptorBuilder2 = (SerialDescriptorBuilder) obj;
                Preconditions3.checkNotNull(serialDescriptorBuilder2, "$this$buildClassSerialDescriptor");
                SerialDescriptorBuilder.addElement(serialDescriptorBuilder2, "first", this.firstSerializer.getDescriptor());
                SerialDescriptorBuilder.addElement(serialDescriptorBuilder2, "second", this.secondSerializer.getDescriptor());
                return Unit.INSTANCE;
        }
    }
}
