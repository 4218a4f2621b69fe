/*
 * A plain BottomSheetDialog subclass that adds nothing beyond its constructor.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The bottom sheet that holds the Pro offer. */
public final class OfferSheetDialog extends BottomSheetDialog {
    public OfferSheetDialog(Context context) {
        super(context);
    }
}
