// Holds the kinds of DialogClickListener that only bundled library code starts (0 image cropper, 3 and 4 AppLovin, the rest Yandex ads); stays out of the build.
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

import com.canhub.cropper.CropImageActivity;

public final class DialogClickListenerLib implements DialogInterface.OnClickListener {
    /**
     * Only 0, 3 and 4 have branches of their own in onClick; 1, 2 and every other value take the
     * default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the branch kind selects, or onClick throws
     * ClassCastException: ValueMapper for 0, the i3 type for 3, Uri for 4 and DialogAction for all
     * others.
     */
    public final Object target;

    public DialogClickListenerLib(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Each branch passes the dialog and button index through unchanged and then returns.
        switch (this.kind) {
            case 0:
                CropImageActivity.i((ValueMapper) this.target, dialogInterface, which);
                return;
            case 3:
                com.applovin.impl.i3.e((com.applovin.impl.i3) this.target, dialogInterface, which);
                return;
            case 4:
                com.applovin.impl.q0.d((Uri) this.target, dialogInterface, which);
                return;
            // Every kind other than 0 to 4, negatives included, lands here.
            default:
                com.yandex.mobile.ads.impl.tx.d((DialogAction) this.target, dialogInterface, which);
                return;
        }
    }
}
