package unnamed;

/**
 * Type that EmojiInputConnection, SessionSubscriber hold or pass on; it declares only what they use.
 */
public interface EmojiCompatHelper {
}
