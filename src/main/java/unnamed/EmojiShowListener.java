/*
 * Marks the chat fragment's emoji button as selected when run; a null button is skipped.
 */
package unnamed;

import com.talnotor.iss_free.fragments.ChatFragment;

/** Run when the chat's emoji panel opens: the emoji button then reads as "back to the keyboard". */
public class EmojiShowListener implements Runnable {
    public final ChatFragment fragment;

    public EmojiShowListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.emojiButton != null) {
            fragment.emojiButton.setSelected(true);
        }
    }
}
