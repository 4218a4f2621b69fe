/*
 * Firebase value listener that reads the banner node into a NativeInHouseBannerAdValue and passes
 * it, or null, to the ad data's result listener. Conversion errors are logged and then treated
 * like a missing value.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.NativeInHouseBannerAdValue;

/**
 * The listener on the in-house banners node (kind 10, for a NativeInHouseBannerAdData): each value
 * read is handed to the load's result listener; a missing, empty or unreadable value, or a failed
 * read, is handed on as null.
 */
public final class InAppPurchasesRepository implements ValueEventListener {
    public final NativeInHouseBannerAdData data;
    public final int kind;

    public InAppPurchasesRepository(NativeInHouseBannerAdData data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        NativeInHouseBannerAdValue value = null;
        try {
            value = snapshot.getValue(NativeInHouseBannerAdValue.class);
        } catch (Exception e) {
            IssLiveUtils.logDebug("NativeBannerManager", "Error reading in-house banners: " + e.getMessage());
        }
        // A value with a null or empty ads list becomes null, so the listener never receives a
        // value without ads.
        if (value != null && (value.getAds() == null || value.getAds().isEmpty())) {
            value = null;
        }
        deliver(value);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read reports null, the same as having no banners.
        deliver(null);
    }

    private void deliver(NativeInHouseBannerAdValue value) {
        // resultListener must be an EmojiMetadata or null; when it is null the result is dropped.
        EmojiMetadata listener = (EmojiMetadata) data.resultListener;
        if (listener != null) {
            listener.onAdsLoaded(value);
        }
    }
}
