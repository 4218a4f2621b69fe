/*
 * Dialog click handler that reads a caption from an EditText and saves it for one photo position
 * in the full-screen image activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.talnotor.iss_free.activies.FullScreenImageActivity;

public final class PhotoRenameListener implements DialogInterface.OnClickListener {
    public final FullScreenImageActivity activity;
    public final EditText input;
    public final int position;

    public PhotoRenameListener(FullScreenImageActivity activity, EditText input, int position) {
        this.activity = activity;
        this.input = input;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultIndex = FullScreenImageActivity.DEFAULT_INDEX;
        FullScreenImageActivity activity = this.activity;
        activity.getClass();
        // Surrounding whitespace is trimmed before saving, so input of only spaces is stored as an
        // empty string; which button was pressed is not consulted.
        String text = this.input.getText().toString().trim();
        activity.saveCaption(this.position, text);
    }
}
