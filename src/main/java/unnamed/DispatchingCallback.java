/*
 * Routes several unrelated callbacks through one object that holds a numeric kind and two untyped
 * references. A translation result updates an event row's label and text. A consent info update
 * either posts work to a settings fragment or marks a ConsentUtil as updated and refreshes it. A
 * window insets pass sizes a view to the top inset. Each callback casts target and extra to the
 * types it expects, so the constructor arguments must match the callback that will fire.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.TranslatedText;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.M9;
import io.appmetrica.analytics.impl.Ye;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class DispatchingCallback implements ErrorHandler, ConsentInformation.OnConsentInfoUpdateSuccessListener, androidx.core.view.OnApplyWindowInsetsListener {
    /**
     * Read only by onConsentInfoUpdateSuccess, where 15 selects the settings fragment branch and
     * any other value selects the ConsentUtil branch.
     */
    public final int kind;
    /**
     * Cast on use: EventsAdapter for translations, SettingsPreferenceFragment or ConsentUtil for
     * consent, SkyExplorerActivity for insets; a mismatch throws ClassCastException when the
     * callback runs.
     */
    public final Object target;
    public final Object extra;

    public DispatchingCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Sets the same fields but takes the target first, as a String.
     */
    public DispatchingCallback(String target, int kind, Object extra) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }

    @Override
    public void onTranslated(final TranslatedText translatedText) {
        // The context is resolved before the null check, so the cast runs even when the result is
        // null.
        final Context context = ((EventsAdapter)this.target).activity;
        // A null result leaves the row unchanged.
        if (translatedText != null) {
            try {
    String translatedText2 = translatedText.getTranslatedText();
    String s = context.getString(R.string.see_original, translatedText.getSoruceLanguage());
    final EventViewHolder holder = (EventViewHolder)this.extra;
    // An exact sentinel match replaces the text with a localized message wrapped in "-- " and
    // removes an empty "()" from the original-language label.
    if (translatedText2.equals("_error_translator_unavailable_(#8485#94f")) {
        translatedText2 = "-- " + context.getString(R.string.translator_unavailable_error) + " --";
        s = s.replace("()", "");
    }
    else if (translatedText2.contains("_error_translator_captcha_(#8485#94f")) {
        holder.seeTranslationView.setText((CharSequence)context.getString(R.string.see_translation));
        holder.seeTranslationView.setClickable(true);
        return;
    }
    // Both the normal result and the unavailable case reach this point.
    holder.seeTranslationView.setText((CharSequence)s);
    holder.seeTranslationView.setClickable(true);
    holder.contentView.setText((CharSequence)translatedText2);
    holder.pending = true;
}
            catch (Exception ex) {
    CrashReporter.getInstance().recordException(ex);
}
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
            switch (this.kind) {
    case 15: {
        final SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment)this.target;
        final Activity activity = settingsPreferenceFragment.getActivity();
        if (activity != null) {
            // The fragment work runs through runOnUiThread. If the fragment has no activity, the
            // update is dropped.
            activity.runOnUiThread(new PendingTask(27, settingsPreferenceFragment, (ConsentInformation)this.extra));
        }
        return;
    }
    default: {
        final ConsentUtil consentUtil = (ConsentUtil)this.target;
        // The flag is set before refresh() is called.
        consentUtil.updated = true;
        consentUtil.refresh();
        return;
    }
}
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(final View view, final androidx.core.view.WindowInsetsCompat insets) {
        final SkyExplorerActivity skyExplorerActivity = (SkyExplorerActivity)this.target;
        int topInset = insets.getInsets(135).top;
        // If the reported top inset is zero or negative, the status bar height is used instead.
        if (topInset <= 0) {
            topInset = HttpUtils.getStatusBarHeight(skyExplorerActivity);
        }
        final View view2 = (View)this.extra;
        final ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        // The params are only reassigned when the height actually changes, which avoids a needless
        // layout request. A view with no params is skipped.
        if (layoutParams != null && layoutParams.height != topInset) {
            layoutParams.height = topInset;
            view2.setLayoutParams(layoutParams);
        }
        // The insets are returned unchanged, so they still reach the rest of the view hierarchy.
        return (insets);
    }
}
