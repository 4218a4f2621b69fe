/*
 * Receives the result of a consent-information request made through Google's User Messaging
 * Platform and passes it on to the ConsentManager that started it. On success it loads and shows
 * the consent form when one is required, and a ConsentDismissListener carries the same request
 * time forward. On failure it logs and reports straight back to the owner. The request time ties
 * each callback to its own request.
 */
package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
  public final ConsentManager owner;
  public final long requestTime;
  public final boolean verbose;

  @Override
  public void onConsentInfoUpdateSuccess() {
    // Results for a request time that AdsState no longer treats as active are ignored, so a late
    // reply cannot show a form.
    if (!AdsState.INSTANCE.isActiveRequest(this.requestTime)) {
      return;
    }
    boolean needsConsent = !this.owner.consentInformation.canRequestAds();
    if (this.verbose) {
      IssLiveUtils.logDebug("AdMobUK", "Consent info updated - needsConsent: " + needsConsent);
      IssLiveUtils.logDebug("AdMobUK", "Current canRequestAds: " + this.owner.consentInformation.canRequestAds());
      IssLiveUtils.logDebug("AdMobUK", "ConsentStatus: " + this.owner.consentInformation.getConsentStatus());
    }

    ConsentDismissListener dismissListener =
      new ConsentDismissListener(
        this.owner,
        this.verbose,
        this.requestTime
      );

    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
      this.owner.activity,
      dismissListener
    );
  }

  @Override
  public void onConsentInfoUpdateFailure(FormError error) {
    ConsentManager owner = this.owner;
    String message = error.getErrorCode() + ": " + error.getMessage();
    Log.w("ConsentUtil", message);

    if (this.verbose) {
      IssLiveUtils.logDebug("AdMobUK", "Error requesting consent info: " + error.getMessage());
      IssLiveUtils.logDebug("AdMobUK", "Error code: " + error.getErrorCode());
    }

    // Even on error the owner gets the current canRequestAds value, with true as the third
    // argument.
    owner.onConsentUpdated(
      this.requestTime,
      owner.consentInformation.canRequestAds(),
      true
    );
  }

  public ConsentInfoUpdateListener(ConsentManager owner, boolean verbose, long requestTime) {
    this.owner = owner;
    this.verbose = verbose;
    this.requestTime = requestTime;
  }

  public ConsentInfoUpdateListener(
    ConsentManager owner,
    long requestTime,
    boolean verbose
  ) {
    this.owner = owner;
    this.requestTime = requestTime;
    this.verbose = verbose;
  }
}
