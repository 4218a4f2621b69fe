package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.cast.framework.media.internal.zzv;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.internal.RecaptchaActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.ChatContactValue;
import com.talnotor.iss_free.entity.RemoteEventsValue;

/**
 * Each method casts target to the type that callback needs. An instance only works for the
 * callbacks that match the object it was built with; any other method throws ClassCastException.
 */
public final class CallbackAdapter3 implements ValueEventListener, TypefaceCallback, ChatContactsListener, ResultCallback3, BoundsCallback, OnUserEarnedRewardListener, LocationLookupCallback, TokenResultListener, Continuation, zza {
    public Object target;

    public CallbackAdapter3(Object target) {
        this.target = target;
    }

    public CallbackAdapter3() {

    }

    /**
     * Measures along the vertical axis: the decorated top minus the top margin. A top of 40 with
     * an 8 margin gives 32.
     */
    @Override
    public int getDecoratedStart(View child) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) child.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getDecoratedTop(child) - layoutParams.topMargin;
    }

    @Override
    public int getStartAfterPadding() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getPaddingTop();
    }

    /**
     * Height minus bottom padding, so 800 with 16 padding gives 784.
     */
    @Override
    public int getEndAfterPadding() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    /**
     * A failed read reports null to the waiting callback, if one is set. Any exception here, a bad
     * cast included, is swallowed.
     */
    @Override
    public void onCancelled(DatabaseError error) {
        try {
            Log.w("RemoteEventsDatabase", "Failed to read value.", error.toException());
            CallDispatcher owner = (CallDispatcher) this.target;
            RemoteEventsCallback readOperation = (RemoteEventsCallback) owner.readyAsyncCalls;
            if (readOperation != null) {
                readOperation.onRemoteEventsLoaded(null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks the pending font callback cancelled first. Layout is recalculated only when the
     * typeface actually changes.
     */
    @Override
    public void onFontRetrieved(Typeface typeface) {
        TextLayoutHelper gifTextureViewCompat = (TextLayoutHelper) this.target;
        if (gifTextureViewCompat.fontCallback != null) {
            gifTextureViewCompat.fontCallback.cancelled = true;
        }
        if (gifTextureViewCompat.typeface != typeface) {
            gifTextureViewCompat.typeface = typeface;
            gifTextureViewCompat.recalculate(false);
        }
    }

    /**
     * The first failure asks for permission; once a request has been made, the dialog is shown
     * instead.
     */
    @Override
    public void onLocationFailed() {
        Log.w("SkyExplorer", "⚠️ Could not determine location from API, showing permission dialog");
        SkyExplorerActivity activity = (SkyExplorerActivity) this.target;
        if (activity.passesProgressBar != null) {
            activity.passesProgressBar.setVisibility(View.GONE);
        }
        if (!activity.permissionRequested) {
            activity.requestLocationPermission();
        } else {
            activity.showPermissionDialog();
        }
    }

    /**
     * Access counts only for a contact with a non-empty email. The result is applied on the UI
     * thread.
     */
    @Override
    public void onChatContactsReady(ChatContactValue contactData) {
        boolean hasContact = contactData != null && !TextUtils.isEmpty(contactData.getEmail());
        AppHelpers.getUptimeLabel();

        String logMessage = "hasAccess=" + hasContact;
        int viewMode = UserGalleryActivity.viewMode;
        String tag = "checkIfInContacts.onChatContactsReady";
        UserGalleryActivity activity = (UserGalleryActivity) this.target;
        activity.logDebug(tag, logMessage);
        activity.runOnUiThread(new FullscreenTask(this, hasContact, 2));
    }

    /**
     * A NaN startTime is allowed, but a negative one is rejected. playbackDuration only has to be
     * a number, so negatives pass. preloadTime must be a number and at least 0. Returns the same
     * object it checked.
     */
    public QueueItemData validateMedia() {
        QueueItemData request = (QueueItemData) this.target;
        if (request.media == null) {
            throw new IllegalArgumentException("media cannot be null.");
        }
        if (!Double.isNaN(request.startTime) && request.startTime < 0.0) {
            throw new IllegalArgumentException("startTime cannot be negative or NaN.");
        }
        if (Double.isNaN(request.playbackDuration)) {
            throw new IllegalArgumentException("playbackDuration cannot be NaN.");
        }
        if (Double.isNaN(request.preloadTime) || request.preloadTime < 0.0) {
            throw new IllegalArgumentException("preloadTime cannot be negative or Nan.");
        }
        return request;
    }

    @Override
    public View getChildAt2(int index) {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getChildAt(index);
    }

    @Override
    public int getDecoratedEnd(View child) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) child.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getDecoratedBottom(child) + layoutParams.bottomMargin;
    }

    /**
     * Returns null when the key is absent, so a missing setting can be told apart from an explicit
     * false.
     */
    public Boolean getSessionsEnabled() {
        Bundle bundle = (Bundle) this.target;
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return bundle.getBoolean("firebase_sessions_enabled");
        }
        return null;
    }

    public void sendEmptyMessage2(int what) {
        Handler handler = (Handler) this.target;
        handler.sendEmptyMessage(what);
    }

    /**
     * The message is wrapped in an Exception to fail the task. A TaskCompletionSource can complete
     * only once.
     */
    @Override
    public void onError(String errorMessage) {
        Exception exception = new Exception(errorMessage);
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        taskCompletionSource.setException(exception);
    }

    @Override
    public void onSuccess(String token) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        taskCompletionSource.setResult(token);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAdWrapper ad = (RewardedAdWrapper) this.target;
        ad.handler.onUserEarnedReward();
    }

    /**
     * A failed conversion is logged, and no callback runs.
     */
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String tag = "DatabaseListener";
        IssLiveUtils.logDebug(tag, CallbackAdapter3.class.getName());
        try {
            RemoteEventsValue remoteEventsData = (RemoteEventsValue) dataSnapshot.getValue(RemoteEventsValue.class);
            CallDispatcher callDispatcher = (CallDispatcher) this.target;
            RemoteEventsCallback readOperation = (RemoteEventsCallback) callDispatcher.readyAsyncCalls;
            if (readOperation != null) {
                readOperation.onRemoteEventsLoaded(remoteEventsData);
            }
        } catch (Exception e) {
            IssLiveUtils.logDebug("RemoteEventsDatabase", "Error retrieving value");
        }
    }

    /**
     * Latitude and longitude are cached as strings before initialization starts. Altitude is
     * stored only when it is at least 0.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.i("SkyExplorer", "✅ Location found: " + location.getLatitude() + ", " + location.getLongitude());
        String latitude = String.valueOf(location.getLatitude());
        SkyExplorerActivity activity = (SkyExplorerActivity) this.target;
        AppPreferences.setStringPreference(activity, "last_user_latitude", latitude);

        String longitude = String.valueOf(location.getLongitude());
        AppPreferences.setStringPreference(activity, "last_user_longitude", longitude);

        if (location.getAltitude() >= 0.0) {
            String altitude = String.valueOf(location.getAltitude());
            AppPreferences.setStringPreference(activity, "last_user_altitude", altitude);
        }

        activity.observerLat = location.getLatitude();
        activity.observerLng = location.getLongitude();

        if (activity.passesProgressBar != null) {
            activity.passesProgressBar.setVisibility(View.GONE);
        }

        Log.i("SkyExplorer", "🚀 Location obtained and cached, initializing Sky Explorer");
        activity.startInitialization();
    }

    /**
     * On success the token goes into the URI fragment as "fac=<token>", even when tokenInfo
     * carries an error, which is only logged. On failure the URI is rebuilt without a fragment
     * being set.
     */
    @Override
    public Object then(Task task) {
        SharedRegistryHolder account = RecaptchaActivity.f;
        Uri originalUri = (Uri) this.target;
        Uri.Builder uriBuilder = originalUri.buildUpon();

        if (task.isSuccessful()) {
            TokenInfo tokenInfo = (TokenInfo) task.getResult();
            FirebaseException error = tokenInfo.error;
            if (error != null) {
                String tag = "RecaptchaActivity";
                String tokenStr = String.valueOf(error);
                Log.w(tag, "Error getting App Check token; using placeholder token instead. Error: ".concat(tokenStr));
            }
            String fragment = "fac=" + tokenInfo.token;
            uriBuilder.fragment(fragment);
        } else {
            String errorMsg = task.getException().getMessage();
            Log.e("RecaptchaActivity", "Unexpected error getting App Check token: " + errorMsg);
        }

        return uriBuilder.build();
    }

    /**
     * Forwards the bitmap with the fixed argument 3.
     */
    @Override
    public void zza(Bitmap bitmap) {
        TaggedLogger logger = zzv.v;
        zzv cmImage = (zzv) this.target;
        cmImage.e(bitmap, 3);
    }
}
