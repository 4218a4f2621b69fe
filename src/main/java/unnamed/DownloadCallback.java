/*
 * Forwards the texture download outcome. Both success paths end in onDownloadsReady, which posts
 * owner.onReady to the UI thread; a failure is only logged.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Kind 11: the end of the 3D Earth texture download that MapOrbitFragment starts. owner is the
 * fragment's ButtonRevealCallback, which shows the 3D button once every texture is on disk; a
 * failed download leaves the button hidden.
 */
public final class DownloadCallback {
    public final int kind;
    public final CacheManager manager;
    public final ButtonRevealCallback owner;

    public DownloadCallback(int kind, CacheManager manager, ButtonRevealCallback owner) {
        this.kind = kind;
        this.manager = manager;
        this.owner = owner;
    }

    /** Every texture was already cached. */
    public void onComplete() {
        onDownloadsReady();
    }

    /** Every texture is now on disk: the 3D button is shown on the UI thread. */
    public void onDownloadsReady() {
        // owner.target must be the MapOrbitFragment; a detached fragment has no activity, and then
        // the ready signal is dropped.
        Activity activity = ((MapOrbitFragment) owner.target).getActivity();
        if (activity != null) {
            activity.runOnUiThread(owner::onReady);
        }
    }

    public void onDownloadFailed(String message) {
        // Nothing else happens on failure, and no retry is made here.
        Log.e("ImageCacheManager", message);
    }
}
