/*
 * Builds the offer sheet and wires its two buttons and its dismissal to ProOfferResultHandler.
 * Nothing happens when the sheet is only created; it must be shown by the caller.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.talnotor.iss_free.R;

/**
 * The Pro offer bottom sheet: "Go Pro" opens the paywall, "Continue with ads" shows the offer's
 * ad; closing the sheet closes the offer.
 */
public final class ProOfferSheet {
    public final OfferSheetDialog dialog;
    public final OfferAdClient adClient;
    public final ProOfferResultHandler resultHandler;
    /** Run once the sheet is on screen. */
    public final Runnable showAction;

    public ProOfferSheet(Activity activity, OfferAdClient adClient, boolean cancelable, ProOfferResultHandler resultHandler) {
        this.adClient = adClient;
        this.resultHandler = resultHandler;
        this.dialog = new OfferSheetDialog(activity);
        // The layout is inflated with no parent because the dialog gives it its place when
        // setContentView is called.
        View content = LayoutInflater.from(activity).inflate(R.layout.sheet_pro_offer, null);
        content.findViewById(R.id.pro_offer_upgrade_button).setOnClickListener(v -> resultHandler.onUpgrade());
        content.findViewById(R.id.pro_offer_continue_button).setOnClickListener(v -> resultHandler.onContinueWithAds());
        dialog.setContentView(content);
        // When cancelable is false, back and taps outside cannot close the sheet, so only the
        // buttons can end it.
        dialog.setCancelable(cancelable);
        // Every dismissal, from a button or a cancel, goes through onDismissed, which checks
        // completed and isFinishing before it closes anything.
        dialog.setOnDismissListener(d -> resultHandler.onDismissed());
        // showAction only logs; nothing in this class runs it.
        this.showAction = () -> IssLiveUtils.logDebug("ProOffer", "Pro offer sheet shown");
    }
}
