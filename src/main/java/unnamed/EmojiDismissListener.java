/*
 * Clears the selected state of the chat fragment's emoji button when run, and does nothing if the
 * button is not set.
 */
package unnamed;

import com.talnotor.iss_free.fragments.ChatFragment;

/** Run when the chat's emoji panel closes: the emoji button reads as "open the emoji panel" again. */
public class EmojiDismissListener implements Runnable {
    public final ChatFragment fragment;

    public EmojiDismissListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.emojiButton != null) {
            fragment.emojiButton.setSelected(false);
        }
    }
}
