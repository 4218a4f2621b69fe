package unnamed;

/**
 * Type that EmojiSearchListener hold or pass on; it declares only what they use.
 */
public interface EmojiPickerDialog {
}
