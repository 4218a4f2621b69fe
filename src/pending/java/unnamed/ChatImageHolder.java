/*
 * Holder that keeps a fixed reference to its ChatImage root view.
 */
package unnamed;

public final class ChatImageHolder extends BaseHolder {

    public final ChatImage target;

    public ChatImageHolder(ChatImage rootView) {
        target = rootView;
    }
}
