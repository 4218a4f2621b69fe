/*
 * Shows the Pro offer bottom sheet with an OfferAdClient, attaching ProOfferListener instances at
 * four points, logging the paywall view, then expanding the sheet and running its show action.
 * onDestroy logs a dismissal unless shown is set, then dismisses the sheet and releases the ad
 * client and its listeners.
 */
package com.talnotor.iss_free.activies;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;

import unnamed.Analytics;
import unnamed.OfferAdClient;
import unnamed.OfferSheetDialog;
import unnamed.ProOfferListener;
import unnamed.ProOfferResultHandler;
import unnamed.ProOfferSheet;
import unnamed.SheetHelper;

public class ProOfferActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public OfferAdClient interstitialAd;
    public ProOfferSheet bottomSheet;
    public boolean completed;
    public boolean shown;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.interstitialAd = new OfferAdClient(this, null);
        this.interstitialAd.primaryListener = new ProOfferListener(this);
        this.interstitialAd.secondaryListener = new ProOfferListener(this);
        this.interstitialAd.setListener(new ProOfferListener(this));
        OfferAdClient.setSharedListener(new ProOfferListener(this));
        Analytics.getInstance().logPaywallViewed(this, "after_interstitial");
        ProOfferSheet sheet = new ProOfferSheet(this, this.interstitialAd, false, new ProOfferResultHandler(this));
        this.bottomSheet = sheet;
        OfferSheetDialog dialog = sheet.dialog;
        dialog.show();
        View sheetView = dialog.findViewById(R.id.design_bottom_sheet);
        if (sheetView != null) {
            // Colour 0 is fully transparent, so the sheet's own background shows through.
            sheetView.setBackgroundColor(0);
        }
        SheetHelper.expand(dialog);
        sheet.showAction.run();
    }

    @Override
    public final void onDestroy() {
        // A dismissal is logged only while shown is still false.
        if (!shown) {
            Analytics.getInstance().logPaywallDismissed(this);
        }
        if (bottomSheet != null) {
            bottomSheet.dialog.dismiss();
        }
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            // The static shared listener holds this activity, so it is cleared along with the
            // instance listener.
            OfferAdClient.setSharedListener(null);
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void finish() {
        super.finish();
        // Zero animation resources turn off the exit transition.
        overridePendingTransition(0, 0);
    }
}
