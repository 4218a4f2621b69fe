package unnamed;

/**
 * Type that JsonPrimitiveSerializer hold or pass on; it declares only what they use.
 */
public interface JsonLiteralElement {
}
