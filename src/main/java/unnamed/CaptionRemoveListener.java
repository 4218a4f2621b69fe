/*
 * The position captured at construction decides which image's caption gets cleared.
 */
package unnamed;

import android.content.DialogInterface;

import com.talnotor.iss_free.activies.FullScreenImageActivity;

/** "Remove" in the caption editor: saves an empty caption, which clears it. */
public final class CaptionRemoveListener implements DialogInterface.OnClickListener {
    public final FullScreenImageActivity activity;
    public final int position;

    public CaptionRemoveListener(FullScreenImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // To remove a caption, saveCaption receives an empty string, not null.
        activity.saveCaption(position, "");
        dialog.dismiss();
    }
}
