/*
 * Binds a loaded native ad's body, headline, call to action, icon, price, store and star rating to
 * child views of a NativeAdView, then schedules the headline to fade out. Each asset view is first
 * registered with the ad view, and the ad's content is then written into whichever registered
 * views exist. The helper passed in is handed on to the animation listener along with the headline
 * and body containers. The instance fields hold the ad, loader builder, listener, view, activity
 * and container for that helper.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talnotor.iss_free.R;

/**
 * Helper class for populating native ad views
 */
public final class NativeAdHelper {
    public static NativeAdHelper instance;
    
    // Ad components
    public NativeAd nativeAd;
    public AdLoader.Builder adLoaderBuilder;
    public GoogleMapWrapper adListener;
    public NativeAdView adView;
    public FragmentActivity activity;
    public FrameLayout adContainer;

    

    /**
     * Populates an AppInstall ad view with content from NativeAd
     * Animates the transition between headline and body after a delay
     */
    public static void populateAdView(NativeAdHelper helper, NativeAd nativeAd, NativeAdView adView) {
        // Setup ad view components
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        // Registration comes first because the getters below return these registered views; a view
        // absent from the layout is registered as null and its content is skipped.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // Populate view with ad content
        if (adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (adView.getCallToActionView() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon is set only when both the icon view and the ad's icon image exist.
        if (adView.getIconView() != null && nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        // Handle optional price field
        if (nativeAd.getPrice() == null) {
            // INVISIBLE hides the price but keeps its space, so neighbouring views do not move
            // when an ad has no price.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // Handle optional store field
        if (adView.getStoreView() != null) {
            // As with price, a missing store hides the view while keeping its space; the check
            // runs only when the layout has a store view.
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        // Handle optional star rating
        if (nativeAd.getStarRating() != null && adView.getStarRatingView() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            // The rating view is made visible only when the ad carries a rating; otherwise it
            // keeps whatever visibility the layout gave it.
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // These containers are only looked up, not registered with the ad view; they are what the
        // fade below acts on.
        LinearLayout headlineContainer = (LinearLayout) adView.findViewById(R.id.ad_install_headline_container);
        LinearLayout bodyContainer = (LinearLayout) adView.findViewById(R.id.ad_install_body_container);

        // Animate transition between headline and body content
        if (adView.getHeadlineView() != null && adView.getBodyView() != null) {
            long animationDuration = 500;  // 0.5 second
            long delayBeforeBodyDisplay = 10000;  // 10 seconds

            // The animator starts on its own: it waits 10000 ms, then fades the headline container
            // to fully transparent over 500 ms, and the listener gets the helper and both
            // containers to react to the animation's events.
            headlineContainer.animate()
                    .alpha(0.0f)
                    .setDuration(animationDuration)
                    .setStartDelay(delayBeforeBodyDisplay)
                    .setListener(new AnimationCallbackListener(helper, bodyContainer, headlineContainer, 2));
        }
    }

}
