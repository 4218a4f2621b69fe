/*
 * Supplies in-house native banner views whose ad list is fetched from Firebase Realtime Database
 * and kept in a single shared instance. fillBanner is the entry point: when the list in comparator
 * is empty it starts one load and returns null, and otherwise it picks the next ad in rotation and
 * hands the built view to the AdCallback. createBannerView inflates the layout, fills in text and
 * icon, and attaches click listeners. The fields position, reversed and comparator are the shared
 * state between calls.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.entity.NativeInHouseBannerAdItemValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Singleton manager for native in-house banner ads, loaded from Firebase (the metadata listener,
 * range filter and call builder roles merged into this class are in NativeBannerManagerLib).
 */
public final class NativeBannerManager {
    private static final String TAG = "NativeBannerManager";

    public static NativeBannerManager instance;

    public Object state;
    public int position;
    public boolean reversed;
    public Object comparator;

    /**
     * Any exception from parsing or launching is caught and logged, so a URL that no activity can
     * handle does not crash the caller.
     */
    public static void openPlayStore(NativeBannerManager manager, Activity context, String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception ex) {
            ErrorLogger.appendAndLog(ex, new StringBuilder("Error opening Play Store: "), TAG);
        }
    }

    /**
     * The first call builds the instance with rotation index 0, the in-progress flag cleared and
     * an empty ad list; later calls return that same object.
     */
    public static NativeBannerManager getInstance() {
        if (instance == null) {
            NativeBannerManager manager = new NativeBannerManager();
            manager.position = 0;
            manager.reversed = false;
            manager.comparator = new ArrayList<>();

            instance = manager;
        }
        return instance;
    }

    /**
     * Returns null for a null ad; each call also logs a "loaded" analytics event, so building a
     * view counts as one load.
     */
    public View createBannerView(Activity context, NativeInHouseBannerAdItemValue ad) {
        if (ad == null) return null;

        View bannerView = LayoutInflater.from(context).inflate(R.layout.native_in_house_banner_layout, null);

        Analytics.getInstance().logBannerAdEvent(context, "loaded", "in_house", Analytics.getPlacementName(context), ad.getPackageName(), null, "false", ad.getPackageName());

        TextView titleTextView = bannerView.findViewById(R.id.native_banner_title);
        if (titleTextView != null) {
            titleTextView.setText(ad.getAppName());
        }

        TextView descriptionTextView = bannerView.findViewById(R.id.native_banner_description);
        if (descriptionTextView != null) {
            descriptionTextView.setText(ad.getDescription());
        }

        Button downloadButton = bannerView.findViewById(R.id.native_banner_download_button);
        if (downloadButton != null) {
            downloadButton.setText("Download");
            // The same ad is bound to both the button and the whole container, each with a
            // different trailing argument.
            downloadButton.setOnClickListener(new InHouseBannerClickListener(this, context, ad, 0));
        }

        ImageView iconImageView = bannerView.findViewById(R.id.native_banner_icon);
        // Glide is asked only for a non-empty URL; the launcher icon shows while loading and on
        // failure.
        if (iconImageView != null && ad.getIconUrl() != null && !ad.getIconUrl().isEmpty()) {
            Glide.with(context).load(ad.getIconUrl()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(iconImageView);
        }

        View containerView = bannerView.findViewById(R.id.native_banner_container);
        if (containerView != null) {
            containerView.setOnClickListener(new InHouseBannerClickListener(this, context, ad, 1));
        }

        return bannerView;
    }

    public View fillBanner(Activity context, AdCallback adCallback) {
        // With no ads yet, the caller gets null right away and adCallback is passed on to the load
        // callback.
        if (((ArrayList) this.comparator).isEmpty()) {
            AdTriggerUtilities loadCallback = new AdTriggerUtilities(this, adCallback, context, 29);
            if (!((ArrayList) this.comparator).isEmpty()) {
                loadCallback.onAdsLoaded(true);
            } else if (this.reversed) {
                // a load is already in progress
                loadCallback.onAdsLoaded(((ArrayList) this.comparator).size() > 0);
            } else {
                // Raising the flag before the query starts means a second call made while the list
                // is still empty takes the in-progress branch instead of issuing another query.
                this.reversed = true;
                NativeInHouseBannerAdData bannerData = new NativeInHouseBannerAdData(16, false);
                InAppPurchasesRepository callbackAdapter = new InAppPurchasesRepository(bannerData, 10);
                bannerData.valueListener = callbackAdapter;
                bannerData.activity = context;
                EmojiMetadata valueEventListener = new EmojiMetadata(this, loadCallback, bannerData, false, 28);
                bannerData.resultListener = valueEventListener;

                // The database path is built from the data object's key, giving
                // "native-in-house-ads/<key>/banner".
                String path = StringUtils2.concat("native-in-house-ads/", bannerData.getPathKey(), "/banner");
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                bannerData.database = database;
                DatabaseReference reference = database.getReference(path);
                bannerData.reference = reference;
                // The listener fires once with the current data and is then removed. The
                // path is also kept cached locally.
                reference.keepSynced(true);
                ((Query) bannerData.reference).addListenerForSingleValueEvent(callbackAdapter);
            }
            return null;
        } else {
            // Ads rotate by modulo: with 3 ads and position 4 the ad at index 1 is used, position
            // becomes 5, and the next call uses index 2.
            NativeInHouseBannerAdItemValue value = ((ArrayList<NativeInHouseBannerAdItemValue>) this.comparator).get(this.position % ((ArrayList) this.comparator).size());

            value.getAppName();
            value.getPackageName();

            this.position++;

            View bannerView = createBannerView(context, value);
            adCallback.onViewReady(bannerView);
            return bannerView;
        }
    }
}
