/*
 * Load callback that, on completion, sets the emoji picker's static loadStarted flag. It then
 * launches an EmojiLoadBlock in the owner's scope with the themed context. Cancellation does
 * nothing.
 */
package unnamed;

import android.view.ContextThemeWrapper;

public final class ThemedDialogTask extends LoadCallback {
  public final EmojiPickerState owner;
  public final ContextThemeWrapper themedContext;

  public ThemedDialogTask(
    EmojiPickerState owner,
    ContextThemeWrapper themedContext
  ) {
    this.owner = owner;
    this.themedContext = themedContext;
  }

  @Override
  public final void onCancelled() {

  }

  @Override
  public final void onCompleted() {
    // The flag is static, so setting it affects every EmojiPickerState; it is set before the
    // launch call.
    EmojiPickerState.loadStarted = true;
    EmojiPickerState emojiPickerState = this.owner;
    HttpUtils.launch(emojiPickerState.scope, Defaults.defaultTheme, null, new EmojiLoadBlock(null, emojiPickerState, themedContext), 2);
  }
}
