package unnamed;

/**
 * Type that TaggedValue2 hold or pass on; it declares only what they use.
 */
public interface SubjectData {
}
