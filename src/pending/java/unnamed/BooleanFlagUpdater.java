/*
 * Bound function reference that takes a descriptor and an element index. It records in the
 * receiving SerialFieldReader whether that element is required yet nullable, and returns the same
 * answer.
 */
package unnamed;


public final class BooleanFlagUpdater extends FunctionReferenceBase implements BinaryInvoker {
    public BooleanFlagUpdater(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        SerialDescriptor descriptor = (SerialDescriptor) p0;
        int index = ((Number) p1).intValue();
        Intrinsics.checkNotNullParameter(descriptor, "p0");
        SerialFieldReader reader = (SerialFieldReader) this.receiver;
        reader.getClass();
        boolean z;
        // Example: a required nullable element sets true, while an optional element sets false
        // whether or not it is nullable.
        if (!descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable()) {
            z = true;
        } else {
            z = false;
        }
        reader.optionalFlag = z;
        return z;
    }
}
