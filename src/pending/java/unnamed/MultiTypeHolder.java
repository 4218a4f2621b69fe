package unnamed;

import com.google.firebase.database.DatabaseReference;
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

/**
 * The meaning of value depends on how the holder was built. Each method casts value to the type it
 * needs, so calling a method meant for another use fails with ClassCastException.
 */
public final class MultiTypeHolder implements ListResultCallback, ErrorHandler, CompatContentInfo, SuspendFlow, FrameListener, MenuCallback, DataLoaderFactory, StreamParser, Preference.OnPreferenceClickListener, ChannelOpener, InterstitialAdEventListener {
    public final int kind;

    /**
     * value is stored as given, unchecked; its type must match the methods that will be called.
     */
    public MultiTypeHolder(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    public Object value;

    /**
     * Kind 4 gets a concurrent map and kind 12 the parser factory that parse needs. Every other
     * kind starts with null, and kind 1 creates its list on the first addItem.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.value = new ConcurrentHashMap(16);
                return;
            case 12:
                try {
                    this.value = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    // The checked exception is rethrown unchecked, so callers don't have to handle
                    // it.
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
            default:
                this.value = null;
                return;
        }
    }

    public MultiTypeHolder(ContentInfo contentInfo) {
        this.kind = 3;
        // Fails fast with NullPointerException, so a null is never stored.
        contentInfo.getClass();
        this.value = (ContentInfo) contentInfo;
    }

    public MultiTypeHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 6;
        // API 25 and up gets InputContentInfoWrapper; older releases get EmojiMetadata.
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new InputContentInfoWrapper(uri, clipDescription, uri2);
        } else {
            this.value = new EmojiMetadata(uri, clipDescription, uri2, 23);
        }
    }

    // Keeps the list ordered by the entries' key order
    public final void addItem(SortedEntry entry) {
        if (((ArrayList) this.value) == null) {
            this.value = new ArrayList();
        }
        // Inserts before the first entry with a strictly greater order, so equal orders keep their
        // arrival order. Example: with orders [1, 3, 3], a new 2 goes at index 1 and a new 3 goes
        // at the end.
        for (int i = 0; i < ((ArrayList) this.value).size(); i++) {
            if (((SortedEntry) ((ArrayList) this.value).get(i)).key.order > entry.key.order) {
                ((ArrayList) this.value).add(i, entry);
                return;
            }
        }
        ((ArrayList) this.value).add(entry);
    }

    /**
     * Merges entries one at a time through addItem, so the result stays sorted. A source with no
     * list changes nothing.
     */
    public final void addAllItems(MultiTypeHolder multiTypeHolder) {
        if (((ArrayList) multiTypeHolder.value) != null) {
            if (((ArrayList) this.value) == null) {
                this.value = new ArrayList(((ArrayList) multiTypeHolder.value).size());
            }
            ArrayList items = (ArrayList) multiTypeHolder.value;
            int size = items.size();
            int i = 0;
            while (i < size) {
                Object item = items.get(i);
                i++;
                addItem((SortedEntry) item);
            }
        }
    }

    @Override
    public final Object collect(FlowSink flowSink, Continuation2 continuation2) {
        CollectBlock collectBlock = new CollectBlock((SourceFlow) this.value, flowSink, null);
        CollectContinuation collectContinuation = new CollectContinuation(continuation2, continuation2.getContext());
        Object invokeSuspendSafely = AppPreferences.invokeSuspendSafely(collectContinuation, collectContinuation, collectBlock);
        // The suspend marker is passed straight up so the caller suspends; a completed collect
        // yields Unit.
        if (invokeSuspendSafely == SuspendMarker.COROUTINE_SUSPENDED) {
            return invokeSuspendSafely;
        }
        return UnitValue1.INSTANCE;
    }

    @Override
    public final void onCloseMenu(MenuPopup menuPopup, boolean z) {
        ((WindowDelegate) this.value).closePanel(menuPopup);
    }

    @Override
    public final void onConfirm() {
        ((MainActivity) this.value).restartApp();
    }

    @Override
    public final void onTranslated(TranslatedText translatedText) {
        RankingSummaryFragment fragment = (RankingSummaryFragment) this.value;
        // Cleared first, even when the fragment's context or views are gone.
        fragment.translationLoaded = false;
        if (fragment.getContext() != null && fragment.rankingSummary != null && fragment.summaryToggle != null) {
            // A null, missing or blank translation only restores the toggle; the shown text is
            // left as it was.
            if (translatedText == null || translatedText.getTranslatedText() == null || translatedText.getTranslatedText().trim().isEmpty()) {
                fragment.summaryToggle.setClickable(true);
                fragment.updateSummaryToggle(false);
                return;
            }
            fragment.translatedSummary = translatedText.getTranslatedText();
            // A null getSoruceLanguage becomes an empty string.
            fragment.originalSummary = translatedText.getSoruceLanguage() != null ? translatedText.getSoruceLanguage() : "";
            fragment.showingOriginal = true;
            fragment.rankingSummary.setText(fragment.translatedSummary);
            fragment.summaryToggle.setClickable(true);
            fragment.updateSummaryToggle(true);
        }
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public final int getFlags2() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public final DataLoader build(TranslationHelper translationHelper) {
        return new ResourceFileLoader((Resources) this.value, translationHelper.getLoader(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public final FileChannel openChannel() throws FileNotFoundException {
        return new FileInputStream((File) this.value).getChannel();
    }

    @Override
    public final boolean onOpenSubMenu(MenuPopup menuPopup) {
        Window.Callback callback = ((WindowDelegate) this.value).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menuPopup);
        }
        // Reports the submenu as handled even when the window has no callback.
        return true;
    }

    @Override
    public final Object parse(Uri uri, SourceInputStream sourceInputStream) throws IOException {
        try {
            XmlPullParser newPullParser = ((XmlPullParserFactory) this.value).newPullParser();
            // A null encoding lets the parser detect it from the input.
            newPullParser.setInput(sourceInputStream, (String) null);
            return (StreamManifest) new ManifestXmlParser(uri.toString()).parse(newPullParser);
        } catch (XmlPullParserException e) {
            // XML errors surface as ExoPlayer's ParserException, which is an IOException, so they
            // fit this method's signature.
            throw new ParserException(e);
        }
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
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
        // The shown ad is dropped on dismiss so it is not reused. The listener is told afterwards.
        yandexInterstitialProvider.interstitialAd = null;
        InterstitialAdManager interstitialAdManager = yandexInterstitialProvider.listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.handleAdClosed("InterstitialUtilYandex");
        }
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        IssLiveUtils.logDebug("InterstitialUtilYandex", "Ad display failed: " + adError.getDescription());
        InterstitialAdManager interstitialAdManager = ((YandexInterstitialProvider) this.value).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onDisplayFailed("InterstitialUtilYandex", adError.getDescription());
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
     * Replaces the adapter's contents; a null list just empties it.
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
    public final String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                ArrayList arrayList = (ArrayList) this.value;
                // A kind 1 holder with no list yet prints as an empty string.
                if (arrayList == null) {
                    return "";
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    sb.append(((SortedEntry) it.next()).toString());
                    sb.append('\n');
                }
                return sb.toString();
            case 3:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void updateAdminState(ArrayList arrayList) {
        // The fragment is read before the exit check, so it is set even for an empty list. The
        // loop stops at the first matching admin. Entries checked before that reset the title
        // views, and an empty list leaves them untouched.
        Iterator it = arrayList.iterator();
        ProfileFragment profileFragment;
        while (true) {
            boolean hasNext = it.hasNext();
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
        // The report button is hidden when there is no viewer, the viewer is looking at their own
        // profile, the profile is an admin, the preference is off or the locale is right-to-left
        // (direction 1).
        if (profileFragment.viewerEmail == null || profileFragment.viewerEmail.isEmpty() || profileFragment.viewerEmail.equals(profileFragment.profileUser.getEmail()) || profileFragment.isAdmin || !AppPreferences.getBooleanPreference(profileFragment.getContext(), "should_enable_user_report", true) || TextUtils.getLayoutDirectionFromLocale(profileFragment.getContext().getResources().getConfiguration().locale) == 1) {
            profileFragment.reportUserButton.setVisibility(8);
        } else {
            profileFragment.reportUserButton.setVisibility(0);
            MixedServiceHelper mixedServiceHelper = new MixedServiceHelper(7);
            profileFragment.subscriptionHolder = mixedServiceHelper;
            mixedServiceHelper.cache = new MultiCallback2(profileFragment, 9);
            String str = profileFragment.viewerEmail;
            // The loaded flag makes sure the listener is registered only once per helper.
            if (!mixedServiceHelper.loaded && str != null) {
                MixedServiceHelper reference = RemoteDatabase.getInstance().getReference("report-abuse-timestamps/" + str.replace(".", ","));
                mixedServiceHelper.target = reference;
                reference.keepSynced2(true);
                ((DatabaseReference) mixedServiceHelper.target).addValueListener((DelegatingHandler) mixedServiceHelper.source);
                mixedServiceHelper.loaded = true;
            }
        }
        // Blocking and contact actions use the same conditions minus the preference and layout
        // direction.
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
        // Contact buttons are only updated once contacts are ready; until then they keep their
        // current state.
        if (ChatContacts.isReady(profileFragment.viewerEmail)) {
            profileFragment.updateContactButtons(ChatContacts.hasContact(profileFragment.viewerEmail, profileFragment.profileUser.getEmail()));
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppIntents.openStorageSettings(((SettingsPreferenceFragment) this.value).getActivity());
        // Returning true marks the click as handled.
        return true;
    }
}
