/*
 * The empty onClick never reads kind, so every instance behaves the same whatever kind it carries.
 */
package unnamed;

import android.view.View;

/**
 * The action of a message that only closes it (kind 4: the "OK" of the video status snackbar).
 * The snackbar closes itself when its action is clicked, so nothing more is done.
 */
public final class SimpleClickAction implements View.OnClickListener {
    public final int kind;

    public SimpleClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
