// Holds the ActionClickListener2 tags that nothing in the app starts: 3 (a single-choice dialog state, SearchState, nothing builds) and the Cast tracks chooser of bundled library code; stays out of the build.
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;

public final class ActionClickListener2Lib implements DialogInterface.OnClickListener {
    /**
     * Cast according to tag: a SearchState for tag 3, a TracksChooserDialogFragment for any other
     * tag.
     */
    public final Object target;
    public final int tag;

    public ActionClickListener2Lib(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any tag other than 3 reaches the default branch, so its target must be the fragment or
        // the cast throws.
        switch (this.tag) {
            case 3:
                // which, the clicked item position, is stored as is with no range check.
                SearchState searchState = (SearchState) this.target;
                // Stores the chosen index and clears the pending one.
                searchState.selectedIndex = which;
                searchState.pendingIndex = -1;
                // Dismisses the dialog that was clicked, which is the one passed to onClick.
                dialog.dismiss();
                return;
            default:
                TracksChooserDialogFragment tracksChooserDialogFragment = (TracksChooserDialogFragment) this.target;
                Dialog dialog3 = tracksChooserDialogFragment.r0;
                // With no stored dialog the click does nothing.
                if (dialog3 != null) {
                    dialog3.cancel();
                    // Cleared after cancel so a later click does not cancel the same dialog again.
                    tracksChooserDialogFragment.r0 = null;
                }
                return;
        }
    }
}
