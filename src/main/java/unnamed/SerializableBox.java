package unnamed;

import java.io.Serializable;

/**
 * Wraps a Java native {@link Serializable} object.
 */
public final class SerializableBox {
    public final Serializable value;

    /**
     * The wrapped value is fixed at construction and never reassigned.
     */
    public SerializableBox(Serializable value) {
        this.value = value;
    }

}
