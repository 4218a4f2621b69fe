/*
 * Pairs a pending-read flag with an ElementReadTracker for the given descriptor, whose callback is
 * built with this reader and the name readIfAbsent.
 */
package unnamed;


public final class SerialFieldReader{
    public boolean absentReadPending;

    public final ElementReadTracker reader;

    public SerialFieldReader(SerialDescriptor descriptor) {
        Preconditions3.checkParameterNotNull(descriptor, "descriptor");
        reader = new ElementReadTracker(descriptor, new BooleanFlagUpdater(2, this, SerialFieldReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0));
    }
}
