/*
 * Serves many callback roles from one holder whose only state is target, cast by each method to
 * what its role needs. The roles are: relaying list updates to an adapter; acting as a composite
 * over an array of media loaders that reports minimum positions and loads in rounds; collecting
 * control categories into a selector; forwarding a billing dialog result; refreshing an auth token
 * on a connection; handling chat block-list events; and a continuation that fetches settings over
 * HTTP, caches them to a file and publishes them. The constructor used fixes what target holds, so
 * each method works only on an instance built with the matching object. For the categories role,
 * addCategories may create target lazily.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.ReportAbuseValue;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

// Holds the kinds of MultiCallbackHolder that only bundled library code (or nothing) starts; stays out of the build.
public class MultiCallbackHolderLib implements ListChangeCallback, MyBlockListener, PositionLoader, ProgressListener, BlockFeatureCallback, MessageListener, SuccessContinuation, ResultCallback, UpdateCallback, ValueCallback4
{
    /**
     * Untyped role state, set by a constructor. For the categories role, addCategories may also
     * create it when it is still null.
     */
    public Object target;

    public MultiCallbackHolderLib(final Object target) {
        this.target = target;
    }

    /**
     * Kind 20 stores a prefix string with this process's UID and PID; every other kind stores an
     * empty immutable list.
     */
    public MultiCallbackHolderLib(final int kind) {
        switch (kind) {
            case 20:
                this.target = StringConcat.concat("UID: [", android.os.Process.myUid(), "]  PID: [", android.os.Process.myPid(), "] ")
                        .concat("SplitInstallListenerRegistry");
                return;
            default:
                // The shared empty list is immutable, so any later add through this target would
                // throw UnsupportedOperationException.
                this.target = Collections.EMPTY_LIST;
                return;
        }
    }

    public MultiCallbackHolderLib(final ControlSelector selector) {
        // A null selector throws; if it has no categories, target stays null and
        // buildControlCategories returns ControlSelector.EMPTY.
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        }
        // ensureControlCategories runs before controlCategories is read. Copying into a new
        // ArrayList means later changes to the selector's own list do not reach target.
        selector.ensureControlCategories();
        if (!selector.controlCategories.isEmpty()) {
            this.target = new ArrayList(selector.controlCategories);
        }
    }

    /**
     * Joins prefix, " : " and the message. Formatting uses Locale.US so the output does not depend
     * on the device locale; for example, "%.1f" with 1.5 gives "1.5" rather than a comma decimal.
     */
    public static String formatLog(String prefix, String message, Object... args) {
        // The message is run through String.format only when args are given, so a bare '%' with no
        // args is left as is.
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException ex) {
                Log.e("PlayCore", "Unable to format ".concat(message), ex);
                // On a bad pattern the raw message is kept with the args appended, e.g. "x=%d"
                // with "a" gives "x=%d [a]".
                message = StringConcat.concat4(message, " [", TextUtils.join(", ", args), "]");
            }
        }
        return TextConcat.concat3(prefix, " : ", message);
    }

    @Override
    public void updateProgress() {
        final VideoPlayerState playerState = (VideoPlayerState)this.target;
        // Does nothing until a video view is attached.
        if (playerState.videoView != null) {
            final long currentPosition = playerState.videoView.getCurrentPosition();
            // The duration is read but not passed on. Only the buffer percentage and current
            // position reach onProgress.
            playerState.videoView.getDuration();
            playerState.onProgress(playerState.videoView.getBufferPercentage(), currentPosition);
        }
    }

    @Override
    public void onValue(final Object o) {
        final ActivityResultData result = (ActivityResultData) o;
        final ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2)this.target;
        // getClass() only forces a null check, so a null target throws NullPointerException before
        // any result is handled.
        proxyBillingActivityV2.getClass();
        final Intent data = result.data;
        // The response code is read once and used for both the receiver and the log, so they
        // always agree.
        final int responseCode = zzc.zzh(data, "ProxyBillingActivityV2").a;
        final ResultReceiver receiver = proxyBillingActivityV2.g;
        if (receiver != null) {
            Bundle extras;
            if (data == null) {
                extras = null;
            }
            else {
                extras = data.getExtras();
            }
            // The billing result is forwarded to the receiver whether or not the dialog succeeded;
            // extras are null when no intent came back.
            receiver.send(responseCode, extras);
        }
        final int resultCode = result.resultCode;
        // -1 is Activity.RESULT_OK; any other result code or a nonzero billing response is only
        // logged. The activity is always finished.
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    /**
     * Loads in rounds until a round makes no progress, and returns true if any round loaded. Each
     * round finds the smallest pending position and lets a loader continue if it sits at that
     * position or is unfinished at or behind positionUs. For example, with loaders at 5 and 8 and
     * positionUs 6, only the loader at 5 runs in the first round.
     */
    @Override
    public boolean continueLoading(final long positionUs) {
        boolean loadedAny = false;
        long nextLoadPositionUs;
        boolean loadedThisRound;
        do {
            nextLoadPositionUs = this.getNextLoadPositionUs();
            // Long.MIN_VALUE means every loader has finished, so nothing is left to load.
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                break;
            }
            final PositionLoader[] loaders = (PositionLoader[]) this.target;
            loadedThisRound = false;
            for (final PositionLoader loader : loaders) {
                final long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
                if (loaderNextLoadPositionUs == nextLoadPositionUs || (loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs)) {
                    // Using |= rather than returning early lets every eligible loader in the round
                    // continue, even after one has reported progress.
                    loadedThisRound |= loader.continueLoading(positionUs);
                }
            }
            loadedAny |= loadedThisRound;
        } while (loadedThisRound);
        return loadedAny;
    }

    @Override
    public void onMessage(final String authToken) {
        final SyncRepo repo = (SyncRepo)this.target;
        repo.logger.debug(null, "Auth token changed, triggering auth token refresh");
        final ServerConnection connection = repo.connection;
        connection.logger.debug(null, "Auth token refreshed.", new Object[0]);
        // The token is stored before anything is sent, so sendAuth uses the new one and the null
        // checks below hold. When disconnected it is only stored.
        connection.authToken = authToken;
        if (connection.isConnected()) {
            if (authToken != null) {
                connection.sendAuth(false);
            }
            else {
                // Both checks hold on this path, because the connection was just found connected
                // and the stored token was set to the null argument.
                Preconditions.checkState(connection.isConnected(), "Must be connected to send unauth.");
                Preconditions.checkState(connection.authToken == null, "Auth token must not be set.");
                connection.sendAction("unauth", false, Collections.EMPTY_MAP, null);
            }
        }
    }

    public void addCategories(final ArrayList list) {
        // Null entries throw partway through, leaving earlier ones added. Duplicates are skipped,
        // and target is created only when the first category arrives.
        if (!list.isEmpty()) {
            for (int size = list.size(), i = 0; i < size; ++i) {
                final String category = (String) list.get(i);
                if (category == null) {
                    throw new IllegalArgumentException("category must not be null");
                }
                if (this.target == null) {
                    this.target = new ArrayList();
                }
                // contains is a linear scan, so adding n categories costs on the order of n
                // squared comparisons.
                if (((ArrayList)this.target).contains(category)) {
                    continue;
                }
                ((ArrayList)this.target).add(category);
            }
        }
    }

    @Override
    public long getBufferedPositionUs() {
        final PositionLoader[] loaders = (PositionLoader[]) this.target;
        // Minimum over loaders, skipping those reporting Long.MIN_VALUE (finished). If all are
        // finished or the array is empty, Long.MIN_VALUE is returned; e.g. 3000000 and MIN_VALUE
        // give 3000000.
        long n = Long.MAX_VALUE;
        for (final PositionLoader loader : loaders) {
            final long bufferedPositionUs = loader.getBufferedPositionUs();
            if (bufferedPositionUs != Long.MIN_VALUE) {
                n = Math.min(n, bufferedPositionUs);
            }
        }
        if (n == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return n;
    }

    @Override
    public long getNextLoadPositionUs() {
        final PositionLoader[] loaders = (PositionLoader[]) this.target;
        // Same rule as getBufferedPositionUs: smallest pending position, or Long.MIN_VALUE when no
        // loader has one.
        long n = Long.MAX_VALUE;
        for (final PositionLoader loader : loaders) {
            final long nextLoadPositionUs = loader.getNextLoadPositionUs();
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                n = Math.min(n, nextLoadPositionUs);
            }
        }
        if (n == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return n;
    }

    @Override
    public void onDialogShown() {
        final ChatFragment chatFragment = (ChatFragment)this.target;
        // Only changes the preference while the fragment has a context and the chat session has a
        // reference.
        if (chatFragment.hostContext() != null && chatFragment.chatSession.reference != null) {
            // Writes false under block_feature_enabled. Nothing in these files sets it back to
            // true.
            PrefsUtil.putBoolean(chatFragment.hostContext(), "block_feature_enabled", false);
        }
    }

    @Override
    public void onBlockListLoaded(final List list) {
        // Works through one loaded block list in this order: a one-time repair of the stored
        // entries, a rebuild of the blocked-emails string, saving it per user and as a session
        // snapshot, updating the filter, and deciding whether to apply pending block changes.
        final ChatFragment chatFragment = (ChatFragment)this.target;
        if (chatFragment.hostContext() != null && chatFragment.chatSession.reference != null) {
            boolean b = true;
            try {
                // The repair needs a known user email. Without one the flag stays unset, so the
                // repair is tried again on a later load.
                if (chatFragment.userEmail != null) {
                    // One-time pass: entries added by this user are replaced with the current
                    // identity. The flag is also set after an exception, so a failing pass is
                    // never retried.
                    final boolean alreadyFixed = PrefsUtil.getBoolean(chatFragment.hostContext(), "has_fixed_blocked_list", false);
                    if (!alreadyFixed) {
                        final ArrayList list2 = (ArrayList)chatFragment.blockStore.items;
                        for (int size = list2.size(), i = 0; i < size; ++i) {
                            final MyBlockValue myBlockValue = (MyBlockValue) list2.get(i);
                            if (myBlockValue.isAddedyMe()) {
                                chatFragment.blockStore.replaceItem(new MyBlockValue(chatFragment.userEmail, chatFragment.userName, chatFragment.userUid, chatFragment.userPhotoUrl), myBlockValue);
                            }
                        }
                        PrefsUtil.putBoolean(chatFragment.hostContext(), "has_fixed_blocked_list", true);
                    }
                }
            }
            catch (Exception ex) {
                CrashReporter.getInstance().recordException(ex);
                PrefsUtil.putBoolean(chatFragment.hostContext(), "has_fixed_blocked_list", true);
            }
            // A TaskRunnable7 of kind 10 is posted 200 ms later, so it runs after the remaining
            // steps of this call.
            chatFragment.handler.postDelayed((Runnable) new TaskRunnable7(this, 10), 200L);
            // A fresh builder is made on each load, so the string reflects only the latest list
            // and not earlier ones.
            chatFragment.blockedUsers = new StringBuilder();
            // Emails are joined with a trailing ';', e.g. "a@x;b@y;"; an empty list gives "".
            for (final MyBlockValue myBlockValue2 : (List<MyBlockValue>) list) {
                chatFragment.blockedUsers.append(myBlockValue2.getEmail());
                chatFragment.blockedUsers.append(";");
            }
            Logger2.logDebug("ChatBlock", "Filter list after database: " + chatFragment.blockedUsers.toString());
            final String b2 = chatFragment.userEmail;
            if (b2 != null && !b2.isEmpty()) {
                final Context k = chatFragment.hostContext();
                final String b3 = chatFragment.userEmail;
                final String string = chatFragment.blockedUsers.toString();
                // The block list is stored per user under "blocked_users-" plus the email, so
                // accounts on one device do not share it.
                PrefsUtil.putString(k, "blocked_users-" + b3, string);
                // This snapshot and the owner email saved below let the last session's list be
                // matched to its user.
                PrefsUtil.putString(chatFragment.hostContext(), "last_session_block_list_snapshot", (chatFragment.blockedUsers.toString() != null) ? chatFragment.blockedUsers.toString() : "");
                final Context k2 = chatFragment.hostContext();
                final String b4 = chatFragment.userEmail;
                if (b4 != null && !b4.isEmpty()) {
                    PrefsUtil.putString(k2, "last_session_block_list_owner_email", b4);
                }
            }
            // The filter is updated only if one exists. Otherwise the string lives only in the
            // fragment and the preferences.
            if (chatFragment.blockFilter != null) {
                chatFragment.blockFilter.blockedEmails = chatFragment.blockedUsers.toString();
            }
            // Without a toggle, changes apply unless a block target is pending; after a toggle,
            // only if the request flag was set. The flag is read before it is cleared below.
            if (!chatFragment.blockToggled) {
                if (chatFragment.pendingBlockTarget != null) {
                    b = false;
                }
            }
            else {
                b = PrefsUtil.getBoolean(chatFragment.hostContext(), "block_unblock_requested", false);
            }
            // The request flag is cleared after it is read, so each block or unblock request is
            // honored by at most one load.
            PrefsUtil.setBlockUnblockRequested(chatFragment.hostContext(), false);
            if (b) {
                chatFragment.applyBlockChanges();
            }
        }
    }

    /**
     * Returns the shared EMPTY selector when no category was ever added. Otherwise target is put
     * into a bundle under "controlCategories" and a new selector is built from both.
     */
    public ControlSelector buildControlCategories() {
        if (this.target == null) {
            return ControlSelector.EMPTY;
        }
        final Bundle bundle = new Bundle();
        bundle.putStringArrayList("controlCategories", (ArrayList<String>)this.target);
        return new ControlSelector(bundle, (ArrayList<String>)this.target);
    }

    /**
     * These four callbacks pass the same positions and counts straight to the adapter. All range
     * bookkeeping stays with whoever calls them.
     */
    @Override
    public void onChanged(final int position, final int count, final Object payload) {
        ((BaseListAdapter)this.target).notifyItemRangeChanged(position, count, payload);
    }

    @Override
    public void onInserted(final int position, final int count) {
        ((BaseListAdapter)this.target).notifyItemRangeInserted(position, count);
    }

    @Override
    public void onMoved(final int fromPosition, final int toPosition) {
        ((BaseListAdapter)this.target).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRemoved(final int position, final int count) {
        ((BaseListAdapter)this.target).notifyItemRangeRemoved(position, count);
    }

    /**
     * Every loader gets the position, including finished ones, unlike the position reads above,
     * which skip Long.MIN_VALUE.
     */
    @Override
    public void reevaluateBuffer(final long positionUs) {
        final PositionLoader[] loaders = (PositionLoader[]) this.target;
        for (int length = loaders.length, i = 0; i < length; ++i) {
            loaders[i].reevaluateBuffer(positionUs);
        }
    }

    /**
     * Consulta o servidor de settings, parseia o JSON, persiste o cache em disco e publica
     * as settings resolvidas no estado compartilhado.
     */
    @Override
    public Task then(final Object o) throws Exception {
        final Void unused = (Void) o;
        // target must be a SettingsLoader. Its request, call, parser, cache file, context and two
        // atomic references are all used below.
        final SettingsLoader sc = (SettingsLoader) this.target;
        final SettingsRequest RateLimitResult = (SettingsRequest) sc.settingsRequest;
        final ActivityHolder ac = (ActivityHolder) sc.settingsCall;

        JSONObject settingsJson = null;
        try {
            // Query parameters come from the request, headers are added before execute, and the
            // request goes to the URL held in the call's target.
            final Map<String, String> reqParams = ActivityHolder.buildQueryParams(RateLimitResult);
            final TranslationCallback httpRequest
                    = new TranslationCallback((String) ac.target, reqParams);
            httpRequest.header("User-Agent", "Crashlytics Android SDK/" + "18.6.0");
            httpRequest.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN");
            ActivityHolder.applyHeaders(httpRequest, RateLimitResult);
            Log.isLoggable("FirebaseCrashlytics", 3);
            final String paramsString = "Settings query params were: " + reqParams;
            if (Log.isLoggable("FirebaseCrashlytics", 2))
                Log.v("FirebaseCrashlytics", paramsString, (Throwable) null);
            // Only IOException is caught here; any other exception escapes and fails the returned
            // task.
            settingsJson = ac.parseSettingsResponse(httpRequest.execute());
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
        }

        final Task downloadTask;
        if (settingsJson != null) {
            // Settings are parsed only when the response produced JSON. An IOException leaves
            // settingsJson null and skips caching, saving and publishing.
            final RateLimitConfig settingsData = ((DelegatingHandler) sc.settingsParser).parseSettings(settingsJson);

            // grava o JSON no arquivo de cache com a data de expiração
            final long expiresAt = settingsData.expiresAtMillis;
            final LruEntryQueue sc2 = (LruEntryQueue) sc.cachedSettingsFile;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", (Throwable) null);
            }
            java.io.FileWriter fileWriter = null;
            try {
                // expires_at is added to the JSON before it is written, so the cached file carries
                // its own expiry.
                settingsJson.put("expires_at", expiresAt);
                // A failed write is only logged, so the parsed settings are still saved and
                // published below even when the cache file is stale.
                fileWriter = new java.io.FileWriter((File) sc2.target);
                fileWriter.write(settingsJson.toString());
                fileWriter.flush();
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                // The writer is closed in finally on every path, with this message given for a
                // failure while closing.
                BannerSequenceSelector.closeQuietly(fileWriter, "Failed to close settings writer.");
            }
            settingsJson.toString();
            Log.isLoggable("FirebaseCrashlytics", 3);

            // The instance id from the request is saved with apply, which commits to disk
            // asynchronously and does not block this thread.
            final String existingIid = RateLimitResult.instanceId;
            final Context ctx = (Context) sc.context;
            final SharedPreferences.Editor ed =
                    ctx.getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            ed.putString("existing_instance_identifier", existingIid);
            ed.apply();
            ((AtomicReference) sc.settingsRef).set(settingsData);
            ((TaskCompletionSource) ((AtomicReference) sc.settingsTaskRef).get()).trySetResult(settingsData);

            downloadTask = Tasks.forResult((Object) null);
        } else {
            // The returned task resolves to null whether or not settings were fetched.
            downloadTask = Tasks.forResult((Object) null);
        }
        return downloadTask;
    }

}
