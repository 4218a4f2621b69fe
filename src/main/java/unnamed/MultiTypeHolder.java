/*
 * Serves as the callback for several unrelated screens, and each method casts the shared value to
 * the one type it serves. Those types are MainActivity for frames, ChatGamificationDialog for
 * translations, YandexInterstitialProvider for interstitial events, TvDashboardFragment for crew
 * lists, ProfileFragment for admin lists and SettingsPreferenceFragment for a preference click. A
 * holder must be built with the object matching the callback it will receive, or the cast fails
 * with ClassCastException. The Yandex callbacks log each event and forward it, tagged
 * InterstitialUtilYandex, to the provider's InterstitialAdManager when one is set.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.View;
import android.view.Window;

import androidx.preference.Preference;

import com.google.android.exoplayer2.ParserException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.AdminListValue;
import com.talnotor.iss_free.entity.TranslatedText;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class MultiTypeHolder implements ListResultCallback, ErrorHandler, FrameListener, Preference.OnPreferenceClickListener, InterstitialAdEventListener {
    public final int kind;

    public MultiTypeHolder(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * Target of every callback; it is not final, and each method reads it at call time.
     */
    public Object value;

    @Override
    public final void onFrame() {
        ((MainActivity) this.value).restartApp();
    }

    @Override
    public final void onTranslated(TranslatedText translatedText) {
        ChatGamificationDialog fragment = (ChatGamificationDialog) this.value;
        // Cleared before the view checks, so the flag is reset even when the dialog has lost its
        // context or views.
        fragment.translationLoaded = false;
        if (fragment.getContext() != null && fragment.rankingSummary != null && fragment.summaryToggle != null) {
            // A null, missing or whitespace-only translation leaves the summary text as it was;
            // the toggle is made clickable again on both paths.
            if (translatedText == null || translatedText.getTranslatedText() == null || translatedText.getTranslatedText().trim().isEmpty()) {
                fragment.summaryToggle.setClickable(true);
                fragment.updateSummaryToggle(false);
                return;
            }
            fragment.translatedSummary = translatedText.getTranslatedText();
            // A missing source language is stored as an empty string, so originalLanguage is not
            // null after a translation is applied.
            fragment.originalLanguage = translatedText.getSoruceLanguage() != null ? translatedText.getSoruceLanguage() : "";
            fragment.showingOriginal = true;
            fragment.rankingSummary.setText(fragment.translatedSummary);
            fragment.summaryToggle.setClickable(true);
            fragment.updateSummaryToggle(true);
        }
    }

    @Override
    public final void onAdClicked() {
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Ad clicked");
        InterstitialAdManager interstitialAdManager = ((YandexInterstitialProvider) this.value).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdClicked("InterstitialUtilYandex");
        }
    }

    @Override
    public final void onAdDismissed() {
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Ad closed");
        YandexInterstitialProvider yandexInterstitialProvider = (YandexInterstitialProvider) this.value;
        // The ad is dropped before the manager is told, so by the time onAdClosed runs the
        // provider holds no interstitial.
        yandexInterstitialProvider.interstitialAd = null;
        InterstitialAdManager interstitialAdManager = yandexInterstitialProvider.listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdClosed("InterstitialUtilYandex");
        }
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Ad display failed: " + adError.getDescription());
        InterstitialAdManager interstitialAdManager = ((YandexInterstitialProvider) this.value).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdFailedToDisplay("InterstitialUtilYandex", adError.getDescription());
        }
    }

    @Override
    public final void onAdImpression(ImpressionData impressionData) {
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Ad impression recorded");
    }

    @Override
    public final void onAdShown() {
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Ad displayed");
        InterstitialAdManager interstitialAdManager = ((YandexInterstitialProvider) this.value).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdDisplayed("InterstitialUtilYandex", "Yandex Network");
        }
    }

    /**
     * Refills the adapter's own list object in place rather than replacing it; a null argument
     * leaves the list empty. The items field must be an ArrayList for the cast to hold.
     */
    public final void setItems(ArrayList arrayList) {
        CrewAdapter crewAdapter = ((TvDashboardFragment) this.value).crewAdapter;
        ArrayList arrayList2 = (ArrayList) crewAdapter.items;
        arrayList2.clear();
        if (arrayList != null) {
            arrayList2.addAll(arrayList);
        }
        crewAdapter.notifyDataSetChanged();
    }

    @Override
    public final void updateAdminState(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        ProfileFragment profileFragment;
        // Entries are scanned in order. Each non-matching entry clears and hides the title, and
        // the first entry whose value equals the profile email marks the user admin and stops the
        // scan. For [a, b] with b matching, a hides the title and b then shows it. An empty list
        // changes no title view.
        while (true) {
            boolean hasNext = it.hasNext();
            // Assigned before the exit check, so it is set on every path, including an empty list,
            // before the code below uses it.
            profileFragment = (ProfileFragment) this.value;
            if (!hasNext) {
                break;
            }
            AdminListValue adminListValue = (AdminListValue) it.next();
            if (profileFragment.profileUser.getEmail().equals(adminListValue.getValue())) {
                profileFragment.isAdmin = true;
                profileFragment.userTitleView.setText(profileFragment.getString(R.string.app_admin));
                profileFragment.imageTitleView.setVisibility(0);
                profileFragment.userTitleView.setVisibility(0);
                profileFragment.imageTitleView.setVisibility(0);
                // Visibility codes: 0 is VISIBLE, 4 INVISIBLE, 8 GONE; an admin hides the user id
                // area but keeps its space.
                profileFragment.userIdContainer.setVisibility(4);
                break;
            } else {
                profileFragment.userTitleView.setText("");
                profileFragment.userTitleView.setVisibility(8);
                profileFragment.imageTitleView.setVisibility(4);
            }
        }
        if (AppPreferences.getBooleanPreference(profileFragment.getContext(), "show_user_id", true)) {
            profileFragment.sessionHelper.bindUserId(profileFragment.profileUser.getEmail());
            profileFragment.sessionHelper.callback = new CameraCallback(profileFragment, 12);
        }
        // The report button is hidden when there is no viewer, the viewer is on their own profile,
        // the profile is an admin, should_enable_user_report is off, or the locale lays out right
        // to left (direction 1).
        if (profileFragment.viewerEmail == null || profileFragment.viewerEmail.isEmpty() || profileFragment.viewerEmail.equals(profileFragment.profileUser.getEmail()) || profileFragment.isAdmin || !AppPreferences.getBooleanPreference(profileFragment.getContext(), "should_enable_user_report", true) || TextUtils.getLayoutDirectionFromLocale(profileFragment.getContext().getResources().getConfiguration().locale) == 1) {
            profileFragment.reportUserButton.setVisibility(8);
        } else {
            profileFragment.reportUserButton.setVisibility(0);
            MixedServiceHelper mixedServiceHelper = new MixedServiceHelper(7);
            profileFragment.subscriptionHolder = mixedServiceHelper;
            mixedServiceHelper.cache = new MultiCallback2(profileFragment, 9);
            String str = profileFragment.viewerEmail;
            if (!mixedServiceHelper.loaded && str != null) {
                DatabaseReference reference = FirebaseDatabase.getInstance().getReference("report-abuse-timestamps/" + str.replace(".", ","));
                mixedServiceHelper.target = reference;
                // Keeps a local copy of this path current, so the listener sees the latest report
                // timestamps.
                reference.keepSynced(true);
                ((DatabaseReference) mixedServiceHelper.target).addValueEventListener((DelegatingHandler) mixedServiceHelper.source);
                mixedServiceHelper.loaded = true;
            }
        }
        // Blocking and contact actions use the same viewer and admin checks as the report button,
        // but ignore the preference and layout direction.
        if (profileFragment.viewerEmail == null || profileFragment.viewerEmail.isEmpty() || profileFragment.viewerEmail.equals(profileFragment.profileUser.getEmail()) || profileFragment.isAdmin) {
            profileFragment.blockUserButton.setVisibility(8);
            profileFragment.addToContactsButton.setVisibility(4);
            profileFragment.removeFromContactsButton.setVisibility(4);
            View view = profileFragment.addIdButton;
            if (view != null) {
                view.setVisibility(8);
                return;
            }
            return;
        }
        profileFragment.blockUserButton.setVisibility(0);
        LifecycleHelper lifecycleHelper = profileFragment.lifecycleHelper;
        lifecycleHelper.listener = new MultiCallback3(profileFragment);
        lifecycleHelper.watchUser(profileFragment.viewerEmail);
        // Contact buttons are set only once the viewer's contact list is ready; otherwise they
        // keep their earlier state.
        if (ChatContacts.isReady(profileFragment.viewerEmail)) {
            profileFragment.updateContactButtons(ChatContacts.hasContact(profileFragment.viewerEmail, profileFragment.profileUser.getEmail()));
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppSettingsOpener.openStorageSettings(((SettingsPreferenceFragment) this.value).getActivity());
        // Returning true marks the click as handled.
        return true;
    }
}
