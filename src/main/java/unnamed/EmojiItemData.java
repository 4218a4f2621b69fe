package unnamed;

/**
 * Base class of EmojiViewData; it holds only what its subclasses use.
 */
public abstract class EmojiItemData {
}
