package unnamed;

/**
 * Type that EmojiInputConnection, EmojiSpan hold or pass on; it declares only what they use.
 */
public interface FlatTable {
}
