/*
 * SharedListener is one class that serves several unrelated callback roles, chosen by the integer
 * kind and a single target object that each callback casts to the type it expects. The
 * one-argument constructor builds its own target: a main-looper Handler for kind 5, an empty list
 * for kind 7, and an ExpiringStore for any other kind. The two-argument constructor takes the
 * target as given. Report lists drive chat warnings or violation records on a ChatFragment,
 * database snapshots feed a device token callback (kind 0) or a launch schedule callback (any
 * other kind), a retrieved URL starts or finalizes a segment download, and a preference click
 * resets ad consent. Most callbacks cast target without checking, so an instance works only for
 * the role its target type matches.
 */
package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.entity.ReportAbuseValue;
import com.talnotor.iss_free.entity.SpaceDevsLaunchData;
import com.talnotor.iss_free.entity.UserDeviceTokenValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class SharedListener implements UrlListener, ValueEventListener, ReportListCallback, Preference.OnPreferenceClickListener {
    /**
     * Selects behaviour in the constructor and in both database callbacks, where only 0 is told
     * apart from every other value.
     */
    public final int kind;
    /**
     * The single object every callback casts; its runtime type must match whichever callback is
     * invoked.
     */
    public final Object target;

    /**
     * The kind given here is also the database switch selector, so a kind 5 or 7 instance used as
     * a ValueEventListener takes the default branch and fails casting its target to MultiHandler.
     */
    public SharedListener(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                {
                    // Asynchronous handler on the main looper
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler;
                    // On API 28 and up HandlerCompat builds an asynchronous handler; older
                    // versions reach the three-argument Handler constructor by reflection, with
                    // the async flag set to true.
                    if (Build.VERSION.SDK_INT >= 28) {
                        handler = androidx.core.os.HandlerCompat.createAsync(mainLooper);
                    } else {
                        try {
                            handler = (Handler) Handler.class
                                    .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                    .newInstance(mainLooper, null, Boolean.TRUE);
                        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                            // If that constructor cannot be found or accessed, a plain synchronous
                            // Handler on the same looper is used instead.
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                            handler = new Handler(mainLooper);
                        } catch (InvocationTargetException e) {
                            // Errors thrown inside the constructor are unwrapped: unchecked causes
                            // are rethrown as they are, and checked ones are wrapped in
                            // RuntimeException.
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            throw new RuntimeException(cause);
                        }
                    }
                    target = handler;
                    return;
                }
            case 7:
                target = new ArrayList<>();
                return;
            default:
                {
                    java.util.Objects.requireNonNull(TimeUnit.MINUTES, "timeUnit");
                    ExpiringStore store = new ExpiringStore(TimeSources.DEFAULT);
                    target = store;
                    return;
                }
        }
    }

    /**
     * No check is made that obj's type fits the callbacks this kind will use.
     */
    public SharedListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onReportsLoaded(ArrayList arrayList) {
        // Thresholds by report count: 0 clears the warning flag, 1 does nothing, 2 or 3 shows the
        // warning dialog once, and more than 3 may record a violation.
        int size = arrayList.size();
        ChatFragment chatFragment = (ChatFragment) this.target;
        if (size == 0) {
            // Clearing the flag lets the dialog appear again if reports later climb back to 2 or
            // 3.
            AppPreferences.setAccountReportedWarningShown(chatFragment.getContext(), chatFragment.userEmail, false);
            return;
        }
        Object blockCount = null;
        if (size > 1 && size <= 3) {
            // The dialog shows only while this per-email flag is false; this method never sets it
            // to true.
            if (!AppPreferences.getBooleanPreference(chatFragment.getContext(), "account_reported_warning_shown_" + chatFragment.userEmail, false)) {
                InsetAlertDialog builder = new InsetAlertDialog(chatFragment.getContext(), 0);
                View inflate = chatFragment.getActivity().getLayoutInflater().inflate(R.layout.account_reported_information_layout, null);
                DialogParams params = (DialogParams) builder.params;
                // The inflated layout becomes the dialog body by being written into the builder's
                // params before create().
                params.view = inflate;
                ((TextView) inflate.findViewById(R.id.chat_rules_text_button)).setOnClickListener(new ChatActionClickListener(chatFragment, 18));
                ((TextView) inflate.findViewById(R.id.terms_and_conditions_text_button)).setOnClickListener(new ChatActionClickListener(chatFragment, 19));
                ((TextView) inflate.findViewById(R.id.privacy_policy_text_button)).setOnClickListener(new ChatActionClickListener(chatFragment, 20));
                builder.setPositiveButton(chatFragment.getString(R.string.ok), new ActionClickListener2(chatFragment, 0));
                // Cancelling by back press or outside touch is allowed and handled by its own
                // listener, separate from the OK button.
                params.onCancelListener = new CancelListener(chatFragment, 0);
                params.cancelable = true;
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.setTitle(R.string.account_reported);
                dialog.show();
                return;
            }
        } else if (size > 3) {
            ChatViolationsValue currentViolations = (ChatViolationsValue) chatFragment.violationsChecker.fifth;
            // A null violations record counts as not permanently blocked; a current or permanent
            // block skips recording entirely.
            if ((currentViolations != null ? !currentViolations.isPermanentBlocked() : true) && !chatFragment.violationsChecker.isBlocked()) {
                ChatViolationsValue chatViolationsValue = (ChatViolationsValue) chatFragment.violationsChecker.fifth;
                // The block count is held as an Object, so null or a non-number reads as 0.
                long longValue = chatViolationsValue != null && (chatViolationsValue.getBlockCount() instanceof Number) ? ((Number) chatViolationsValue.getBlockCount()).longValue() : 0L;
                // size / 4L uses integer division: with 9 reports the limit is 2, so a violation
                // is recorded only while the block count is 0 or 1.
                if (longValue < size / 4L) {
                    if (chatViolationsValue != null) {
                        blockCount = chatViolationsValue.getBlockCount();
                    }
                    // The abuser email and device id come from the first report only; the raw
                    // block count, possibly null, is passed along unchanged.
                    chatFragment.violationsChecker.recordViolation(((ReportAbuseValue) arrayList.get(0)).getAbuserEmail(), ((ReportAbuseValue) arrayList.get(0)).getMessage().getDeviceId(), blockCount);
                }
            }
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        // Kind 0 only logs; every other kind also hands the schedule callback an empty list, so
        // its caller still gets a result on failure.
        switch (this.kind) {
            case 0:
                Log.w("UserDeviceToken", "Failed to read value.", databaseError.toException());
                return;
            default:
                Log.e("SpaceDevsLaunchesDBUtil", "Error fetching scheduled launches: ", databaseError.toException());
                ScheduleCallback launchesCallback = (ScheduleCallback) ((MultiHandler) this.target).listener;
                if (launchesCallback != null) {
                    launchesCallback.onScheduled(Collections.EMPTY_LIST);
                }
                return;
        }
    }

    // Schedules a refresh task on the target fragment
    public void postRefresh() {
        TaskRunnable5 runnable = new TaskRunnable5(this, 26);
        // Only an instance whose target is a ProfileFragment may call this.
        ProfileFragment.runOnUiThreadIfAlive((ProfileFragment) this.target, runnable);
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        switch (this.kind) {
            case 0:
                IssLiveUtils.logDebug("DatabaseListener", SharedListener.class.getName());
                try {
                    // Any exception here, from deserializing or from the callback itself, is
                    // caught and only logged; a missing value is passed on as-is.
                    UserDeviceTokenValue value = snapshot.getValue(UserDeviceTokenValue.class);
                    DeviceTokenCallback tokenCallback = (DeviceTokenCallback) ((UserDeviceTokenManager) this.target).listener;
                    if (tokenCallback != null) {
                        tokenCallback.onTokenReceived(value);
                    }
                } catch (Exception e) {
                    IssLiveUtils.logDebug("UserDeviceToken", "Error retrieving value");
                }
                return;
            default:
                {
                    ArrayList list = new ArrayList<>();
                    // Children that map to null are dropped, so an empty snapshot yields an empty
                    // list rather than no call.
                    for (com.google.firebase.database.DataSnapshot child : snapshot.getChildren()) {
                        SpaceDevsLaunchData data = child.getValue(SpaceDevsLaunchData.class);
                        if (data != null) {
                            list.add(data);
                        }
                    }
                    // With no registered callback, the parsed launches are discarded.
                    ScheduleCallback launchesCallback = (ScheduleCallback) ((MultiHandler) this.target).listener;
                    if (launchesCallback != null) {
                        launchesCallback.onScheduled(list);
                    }
                    return;
                }
        }
    }

    @Override
    public void onUrlRetrieved(String url, boolean z) {
        // A stop requested before the URL arrived finishes the recording at once; the URL is then
        // neither stored nor downloaded.
        if (((SegmentVideoDownloader) this.target).stopRequested) {
            IssLiveUtils.logDebug("VideoDownloader", "Url retrieved after cancel \u2014 finalizing");
            ((SegmentVideoDownloader) this.target).finalizeRecording();
            return;
        }
        SegmentVideoDownloader downloader = (SegmentVideoDownloader) this.target;
        downloader.streamUrl = url;
        // The URL is saved under "last_master_url" before any download starts.
        AppPreferences.setStringPreference(downloader.activity, "last_master_url", url);
        IssLiveUtils.logDebug("VideoDownloader", "Url retrieved");
        SegmentVideoDownloader current = (SegmentVideoDownloader) this.target;
        // Stop is checked again right before starting the task; otherwise the task is kept in
        // downloadTask and run on the shared thread pool with the URL as its only argument.
        if (current.stopRequested) {
            current.finalizeRecording();
            return;
        }
        (current.downloadTask = new BackgroundTask2(current, 4)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Static read kept for class initialization
        HashSet keys = SettingsPreferenceFragment.preferenceKeys;
        SettingsPreferenceFragment fragment = (SettingsPreferenceFragment) this.target;
        try {
            // A detached fragment is left untouched, yet the click is still reported as handled.
            if (fragment.isAttached()) {
                FragmentActivity activity = fragment.requireActivity();
                ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
                // Without consent information the user sees a message instead of a reset.
                if (consentInformation == null) {
                    new ColorQuantizer(1, false)
                            .showMessage(activity, fragment.getString(R.string.pref_title_reset_consent), fragment.getString(R.string.consent_not_available));
                } else {
                    // After the consent SDK is reset, the locally cached completion flags and IAB
                    // TCF keys are removed too, so no stale consent is read before the update.
                    consentInformation.reset();
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("ump_consent_complete")
                            .remove("ump_consent_complete_timestamp").remove("IABTCF_CanRequestAds")
                            .remove("IABTCF_ConsentStatus").remove("IABTCF_ConsentTimestamp").apply();
                    // Default request parameters are used; success goes to DispatchingCallback and
                    // failure to ConsentErrorListener, each given the fragment.
                    consentInformation.requestConsentInfoUpdate(activity,
                            new ConsentRequestParameters.Builder().build(), new DispatchingCallback(15, fragment, consentInformation),
                            new ConsentErrorListener(fragment, 27));
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the user sees its message only if the fragment is still
            // attached.
            IssLiveUtils.logDebug("SettingsPreferenceFragment", "Error resetting and showing consent: " + e.getMessage());
            if (fragment.isAttached()) {
                new ColorQuantizer(1, false)
                        .showMessage(fragment.requireActivity(), fragment.getString(R.string.pref_title_reset_consent),
                        fragment.getString(R.string.consent_reset_error, e.getMessage()));
            }
        }
        // Always true, so the click counts as consumed on every path.
        return true;
    }

}
