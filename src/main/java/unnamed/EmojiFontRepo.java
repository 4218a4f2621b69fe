package unnamed;

/**
 * Type that EmojiSpan hold or pass on; it declares only what they use.
 */
public interface EmojiFontRepo {
}
