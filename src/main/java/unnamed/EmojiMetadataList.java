package unnamed;

/**
 * Type that EmojiInputConnection hold or pass on; it declares only what they use.
 */
public interface EmojiMetadataList {
}
