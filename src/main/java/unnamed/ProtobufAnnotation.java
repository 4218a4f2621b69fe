/*
 * Lets code build a Protobuf annotation value at runtime and use it wherever a real annotation is
 * expected, including in equality checks against annotations read by reflection.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;

/**
 * Runtime value of the Protobuf annotation carrying a field tag and an integer encoding.
 * Equality and hash use both values.
 */
public final class ProtobufAnnotation implements Protobuf {
    public final int tag;
    /**
     * Must be non-null, because equals and hashCode call methods on it.
     */
    public final Protobuf.IntEncoding intEncoding;

    public ProtobufAnnotation(int tag2, Protobuf.IntEncoding intEncoding2) {
        this.tag = tag2;
        this.intEncoding = intEncoding2;
    }

    @Override
    public final int tag() {
        return this.tag;
    }

    @Override
    public final Protobuf.IntEncoding intEncoding() {
        return this.intEncoding;
    }

    @Override
    public final Class<Protobuf> annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Protobuf)) {
            return false;
        }
        // Any Protobuf implementation is compared through its accessors.
        Protobuf other = (Protobuf) obj;
        // The tag and the encoding must both match for two values to be equal.
        if (this.tag == other.tag() && this.intEncoding.equals(other.intEncoding())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each member is combined with a fixed constant by XOR and the two results are added, so
        // an equal tag and encoding always give equal hashes.
        return (this.tag ^ 14552422) + (this.intEncoding.hashCode() ^ 2041407134);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + this.intEncoding + ")";
    }
}
