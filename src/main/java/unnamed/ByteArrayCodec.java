/*
 * Contract for turning a byte array into an object of the target class.
 */
package unnamed;

public interface ByteArrayCodec {
    Class getTargetClass();

    Object deserialize(byte[] bytes);
}
