/*
 * Receives a banner load result and rebuilds the manager's ad list in place. Non-null entries are
 * copied, sorted and swapped in; then manager.reversed is cleared and the callback learns whether
 * the list holds any ad.
 */
package unnamed;

import com.talnotor.iss_free.entity.NativeInHouseBannerAdItemValue;
import com.talnotor.iss_free.entity.NativeInHouseBannerAdValue;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Kind 28: the result of one in-house banner load (NativeBannerManager.fillBanner). The ads, highest
 * priority first, replace the manager's list, the load is marked finished, and the waiting
 * callback is told whether there are ads now.
 */
public final class EmojiMetadata {
    public final NativeBannerManager manager;
    public final AdTriggerUtilities callback;
    public final NativeInHouseBannerAdData data;
    public final int kind;

    public EmojiMetadata(NativeBannerManager manager, AdTriggerUtilities callback, NativeInHouseBannerAdData data, boolean unused, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.data = data;
        this.kind = kind;
    }

    /** A null value (nothing usable was read) keeps the ads the manager already has. */
    public void onAdsLoaded(NativeInHouseBannerAdValue value) {
        // The list lives in manager.comparator and is changed in place, so every holder of the
        // same list sees the update.
        ArrayList<NativeInHouseBannerAdItemValue> ads = (ArrayList<NativeInHouseBannerAdItemValue>) manager.comparator;
        if (value != null && value.getAds() != null) {
            ArrayList<NativeInHouseBannerAdItemValue> loaded = new ArrayList<>();
            for (NativeInHouseBannerAdItemValue ad : value.getAds()) {
                if (ad != null) {
                    loaded.add(ad);
                }
            }
            Collections.sort(loaded, new SortingComparator(19));
            // The list is cleared only after the new one is built; a value whose entries are all
            // null still empties it, and the callback then gets false.
            ads.clear();
            ads.addAll(loaded);
        }
        // Cleared on every path, including for a null value.
        manager.reversed = false;
        if (callback != null) {
            callback.onAdsLoaded(!ads.isEmpty());
        }
    }
}
