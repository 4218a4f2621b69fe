package unnamed;

/**
 * Type that ExpressionList2 hold or pass on; it declares only what they use.
 */
public interface ByteData {
}
