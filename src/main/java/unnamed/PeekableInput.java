package unnamed;

/**
 * Type that OggPageHeader hold or pass on; it declares only what they use.
 */
public interface PeekableInput {
}
