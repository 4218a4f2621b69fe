/*
 * Bundles many unrelated callbacks (Firebase database listeners, a player buffering listener, a
 * player error handler, a data source factory, an ad-close hook, a preference click and a
 * violations refresh) into one object built from a kind code and a target. Each callback casts
 * target to the one type it expects, so an instance only works for the callbacks that match what
 * it was built with. A mismatched pairing fails with a ClassCastException. Only the database error
 * and data-change paths branch on kind: kind 3 handles chat-contact reads, and every other kind
 * increments a view counter under the DatabaseReference held in target.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.work.impl.WorkDatabase;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.google.protobuf.ByteString;
import com.talnotor.iss_free.activies.IssModulesListActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.entity.ChatContactValue;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MultiHandler2 implements IntCallback, OnBufferUpdateListener, ValueEventListener, DataSourceProvider,
        AdCloseCallback, Preference.OnPreferenceClickListener, ExceptionHandler2, ViolationsCallback {

    /**
     * Selects the behaviour of the database callbacks: 3 means chat contacts, and any other value
     * means the view-count path.
     */
    public final int kind;

    /**
     * Holds the callback's context, cast per method, for example an ArtemisLiveActivity,
     * VideoStreamFragment, DatabaseReference, FragmentActivity or WeakReference to
     * IssModulesListActivity.
     */
    public Object target;

    @Override
    public void onCancelled(DatabaseError databaseError) {
        onError(databaseError);
    }

    public final void onError(DatabaseError databaseError) {
        // Kind 3 logs a warning and returns early; all other kinds fall through to the view-count
        // error log below.
        switch (kind) {
            case 3:
                Log.w("ChatContactsDatabase", "Failed to read value.", databaseError.toException());
                return;

            default:

        }

        AppHelpers.logError("incrementViewCount - Error updating view count: " + databaseError.getMessage());
    }

    @Override
    public void onBufferingUpdate(int percent) {
        onValueChanged(percent);
    }

    @Override
    public void onValueChanged(int i) {
        ArtemisLiveActivity artemisLiveActivity = (ArtemisLiveActivity) target;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long j2 = artemisLiveActivity.lastPlaybackTime;
        // Throttles buffering updates to one per 750 ms, except that 100 percent always passes;
        // for example, with the last update at 1000 and now at 1500, 40 returns early while 100
        // proceeds.
        if (elapsedRealtime - j2 < 750 && i < 100) {
            return;
        }
        // Stamping the time here is what starts the next 750 ms window for the throttle above.
        artemisLiveActivity.lastPlaybackTime = elapsedRealtime;
        j2 = artemisLiveActivity.playbackStartTime;
    }

    @Override
    public boolean handle(Exception e) {
        VideoStreamFragment fragment = (VideoStreamFragment) target;

        // Only errors whose message contains "403" take the proxy-rotation path; a null exception
        // or message goes straight to the fallback retry below.
        if (e != null && e.getMessage() != null &&
                (e.getMessage().contains("403"))) {

            if (LocationUtils.isProxyNeeded(fragment.getActivity())) {
                IssLiveUtils.logDebug("ExoPlayerError", "403 Forbidden detected, attempting proxy rotation");
                CrashReporter.getInstance().log("403 Forbidden detected, attempting proxy rotation");

                try {
                    if (!LocationUtils.isProxyNeeded(fragment.getActivity())) {
                        IssLiveUtils.logDebug("ExoPlayerError", "Proxy not needed, skipping proxy rotation");
                        CrashReporter.getInstance().log("Proxy not needed, skipping proxy rotation");
                    } else {
                        int maxRotationAttempts = 3;

                        // The attempt counter lives on the fragment, so the cap of 3 rotations
                        // applies to that fragment across all errors, not per error.
                        if (fragment.proxyRotationAttempts < maxRotationAttempts) {
                            fragment.proxyRotationAttempts++;
                            IssLiveUtils.logDebug("ExoPlayerError", "Attempting proxy rotation #" + fragment.proxyRotationAttempts);
                            CrashReporter.getInstance().log("Attempting proxy rotation #" + fragment.proxyRotationAttempts);

                            CacheManager cacheManager = CacheManager.getInstance();
                            if (cacheManager.hasProxies()) {
                                ArrayList proxies = (ArrayList) cacheManager.state;
                                if (!proxies.isEmpty()) {
                                    // The first entry in the cache's proxy list is treated as the
                                    // current proxy and handed to promoteProxy before the retry.
                                    ProxyServer currentProxy = (ProxyServer) proxies.get(0);
                                    cacheManager.promoteProxy(currentProxy, fragment.getActivity());
                                    IssLiveUtils.logDebug("ExoPlayerError", "Marked current proxy as failed, rotating to next");
                                    CrashReporter.getInstance().log("Marked current proxy as failed, rotating to next");
                                }
                            }

                            // Retrieve new URL with the new proxy
                            IssLiveUtils.logDebug("ExoPlayerError", "Retrieving new URL with rotated proxy");
                            CrashReporter.getInstance().log("Retrieving new URL with rotated proxy");
                            fragment.retryWithProxy();
                            // Returning true is the only way this method reports that the error
                            // was handled; every other path reaches the fallback and returns
                            // false.
                            return true;
                        } else {
                            IssLiveUtils.logDebug("ExoPlayerError", "Max proxy rotation attempts reached: " + maxRotationAttempts);
                            CrashReporter.getInstance().log("Max proxy rotation attempts reached: " + maxRotationAttempts);
                        }
                    }
                } catch (Exception proxyException) {
                    // A failure during rotation is logged and control falls through to the
                    // ordinary retry logic below.
                    ErrorLogger.logException(proxyException, new StringBuilder("Exception during proxy rotation: "), "ExoPlayerError", proxyException);
                }
            }
        }

        // Fallback retry logic when proxy rotation is not applicable or fails
        if (fragment.autoRetry) {
            // autoRetry is a one-shot flag: the first failure after it is set reuses the
            // completion handling, and clearing it sends the next failure to the counted retry
            // branch.
            fragment.onPlaybackCompleted();
            fragment.autoRetry = false;
        } else {
            VideoFragmentTask task = new VideoFragmentTask(fragment, 2);
            BackgroundExecutor.execute(new VideoFragmentTask(fragment, task));

            IssLiveUtils.logDebug("UrlRetriever", "Failed to play video.");
            fragment.retryCount++;
            if (!fragment.destroyed) {
                // Allows three counted replays; on the fourth failure the fragment shows the
                // unavailable state instead, and nothing is retried after the fragment is
                // destroyed.
                if (fragment.retryCount <= 3) {
                    fragment.playUrlWhenConnected(fragment.currentUrl);
                } else {
                    fragment.showContentUnavailable();
                }
            }
        }
        return false;
    }

    @Override
    public final void refreshViolations(ChatViolationsValue chatViolationsValue) {
        ChatViolationsDialogFragment.updateStatus((ChatViolationsDialogFragment) target);
    }

    @Override
    public DataSource.Factory createDataSource(String url, TransferListener transferListener) {
        // Target must be a FragmentActivity here, since it is used as the context for the proxy
        // decision.
        FragmentActivity context = (FragmentActivity) this.target;
        if (LocationUtils.isProxyNeeded(context)) {
            Log.i("TvDashboardStream", "DataSource factory=proxy host=" + ProxyConfig.proxyHost);
            // When a proxy is needed, requests go through OkHttp using the shared client, whose
            // proxy host is the one logged above.
            return new OkHttpDataSource.Factory(ProfileUtil.getHttpClient(), url);
        }
        // Without a proxy, the default HTTP factory is used with cross-protocol redirects enabled,
        // so http-to-https redirects are followed.
        return new DefaultHttpDataSource.Factory().setUserAgent(url).setAllowCrossProtocolRedirects(true);
    }

    @Override
    public final void onAdClosed() {
        IssLiveUtils.logDebug("InterstitialTrack", " Modules List onAdClosed called");
        // The activity is held weakly, so it may already have been collected; in that case the
        // loss is reported and nothing is released.
        if (((WeakReference) target).get() == null) {
            ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
        } else {
            ((IssModulesListActivity) ((WeakReference) target).get()).adHelper.release();
            ((IssModulesListActivity) ((WeakReference) target).get()).finish();
        }
    }

    /**
     * Fixes kind at 18 and stores the fragment as target.
     */
    public MultiHandler2(VideoStreamFragment task, String s) {
        kind = 18;
        this.target = task;
    }

    public MultiHandler2(int kind) {
        this.kind = kind;
    }

    public MultiHandler2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        onDataChanged(dataSnapshot);
    }

    public final void onDataChanged(DataSnapshot dataSnapshot) {
        int parseInt;
        switch (kind) {
            // Kind 3 converts every child snapshot to a ChatContactValue and returns without
            // touching the view counter; a conversion exception is logged and swallowed.
            case 3:
                IssLiveUtils.logDebug("ChatContactsDatabase", "readAll on dataChanged");
                try {
                    ArrayList arrayList = new ArrayList();
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        ChatContactValue chatContactValue = child.getValue(ChatContactValue.class);
                        arrayList.add(chatContactValue);
                    }
                    return;
                } catch (Exception e) {
                    IssLiveUtils.logDebug("ChatContactsDatabase", "Error retrieving value");
                    return;
                }

            default:
        }

        // A missing node counts as zero, so the first view writes 1; an existing value of 41 is
        // written back as 42.
        if (dataSnapshot.exists()) {
            parseInt = dataSnapshot.getValue(Integer.class).intValue();
        } else {
            parseInt = 0;
        }

        int i = parseInt + 1;
        AppHelpers.getUptimeLabel();
        ((DatabaseReference) this.target).child("viewCount").setValue(i);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) target;
        // Without a signed-in user, the click only shows an informational dialog; both branches
        // return true, so the click is always consumed.
        if (firebaseUser == null) {
            String p = settingsPreferenceFragment.getString(com.talnotor.iss_free.R.string.delete_chat_user_data_title);
            String message = settingsPreferenceFragment.getString(com.talnotor.iss_free.R.string.you_need_to_signin_chat);
            ColorQuantizer colorQuantizer = new ColorQuantizer(1, false);
            FragmentManager fragmentManager = settingsPreferenceFragment.getHostFragmentManager();
            colorQuantizer.show(fragmentManager, p, message);
            return true;
        }
        ColorQuantizer colorQuantizer = new ColorQuantizer(1, false);
        // The positive button receives the current user and auth instance so the confirmed action
        // can act on that account; the negative button gets a separate handler.
        colorQuantizer.positiveListener = new MultiHandler(this, firebaseUser, firebaseAuth, 4);
        colorQuantizer.negativeListener = new MultiModeHandler(14);
        colorQuantizer.positiveText = settingsPreferenceFragment.getString(com.talnotor.iss_free.R.string.yes);
        colorQuantizer.negativeText = settingsPreferenceFragment.getString(com.talnotor.iss_free.R.string.no);
        // The title is formatted with the user's display name, so the confirmation names the
        // account being affected.
        String p2 = settingsPreferenceFragment.getStringWithArgs(com.talnotor.iss_free.R.string.delete_chat_user_data_title_param, firebaseUser.getDisplayName());
        String p3 = settingsPreferenceFragment.getString(com.talnotor.iss_free.R.string.delete_chat_user_data_confirm);
        FragmentManager fragmentManager2 = settingsPreferenceFragment.getHostFragmentManager();
        colorQuantizer.show(fragmentManager2, p2, p3);

        return true;
    }
}
