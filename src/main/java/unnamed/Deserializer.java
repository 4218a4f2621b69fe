package unnamed;

/**
 * A strategy that reads one value through a ValueDecoder; ValueDecoder.decodeSerializableValue
 * takes it.
 */
public interface Deserializer {
}
