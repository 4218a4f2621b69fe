/*
 * Packs a kind, an owner and a payload, so a worker can hand finished data to the UI thread as one
 * object. run casts the owner and data to the types each kind expects, so a mismatched pair throws
 * ClassCastException. Only kind 11 checks whether the activity is closing.
 */
package unnamed;

import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.Pass;

import java.util.ArrayList;

/**
 * A UI update that a worker thread hands to runOnUiThread; kind picks what is done with data:
 * 1 shows a computed orbit path on the sky view (owner: the MultiTypeCallback whose target is
 * the SkyExplorerActivity), 2 fills the sky view's pass panel with the next pass (owner: a
 * MultiListener on SkyExplorerActivity), 11 shows the bio read for the gallery and 12 reports a
 * failed video compression (owner: a callback on UserGalleryActivity). Kind 4, which only
 * bundled library code starts, is in UiActionLib.
 */
public final class UiAction implements Runnable {
    /**
     * Any value other than 1, 2 or 11 takes the default branch, which is written for 12.
     */
    public final int kind;
    public final Object owner;
    public final Object data;

    public UiAction(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The data must be an ArrayList, and the owner must be a MultiTypeCallback whose
            // target is the sky activity.
            case 1:
                ((SkyExplorerActivity) ((MultiTypeCallback) this.owner).target).updateOrbitPath((ArrayList) this.data);
                return;
            // The data must be a Pass, and the owner must be a MultiListener on the sky activity.
            case 2:
                ((SkyExplorerActivity) ((MultiListener) this.owner).target).updatePassInfoPanel((Pass) this.data);
                return;
            case 11: {
                UserGalleryActivity activity = (UserGalleryActivity) ((MultiCallbackHandler) this.owner).target;
                // The read finished after the gallery started closing: nothing is shown.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                activity.updateBioView((String) this.data, false);
                return;
            }
            default: {
                // 12: the compression never produced a file, so the upload row goes away.
                UserGalleryActivity activity = (UserGalleryActivity) ((MultiListener) this.owner).target;
                // The text is built from data by string concatenation, so a null error reads
                // "compression failed: null".
                activity.setProgressVisible("compression failed: " + this.data, false);
                // selectionAdapter can be null; the header is then left alone, and only the
                // progress call and the toast happen.
                if (activity.selectionAdapter != null) {
                    activity.selectionAdapter.hideHeader();
                }
                Toast.makeText(activity, activity.getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
