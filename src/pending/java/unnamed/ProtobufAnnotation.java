package unnamed;

/**
 * Runtime value of the ProtobufMarker annotation carrying a field tag and an integer encoding.
 * Equality and hash use both values.
 */
public final class ProtobufAnnotation implements ProtobufMarker {
    public final int tag;
    public final WsMode intEncoding;

    public ProtobufAnnotation(int tag2, WsMode intEncoding2) {
        this.tag = tag2;
        this.intEncoding = intEncoding2;
    }

    @Override
    public final Class annotationType() {
        return ProtobufMarker.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtobufMarker)) {
            return false;
        }
        // Any ProtobufMarker passed here must be a ProtobufAnnotation, or the cast throws.
        ProtobufAnnotation other = (ProtobufAnnotation) ((ProtobufMarker) obj);
        if (this.tag == other.tag && this.intEncoding.equals(other.intEncoding)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.tag ^ 14552422) + (this.intEncoding.hashCode() ^ 2041407134);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + this.intEncoding + ")";
    }
}
