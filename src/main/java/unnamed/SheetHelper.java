/*
 * Static helper for bottom sheet dialogs.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Bottom sheet helpers. */
public final class SheetHelper {
    private SheetHelper() {
    }

    /** Opens the sheet fully, without the half-open step. */
    public static void expand(BottomSheetDialog dialog) {
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Returns quietly when the dialog has no bottom sheet view.
        if (sheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            // With the collapsed state skipped, a drag down hides the sheet instead of stopping
            // half-open.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
