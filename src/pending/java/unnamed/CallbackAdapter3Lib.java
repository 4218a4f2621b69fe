// Holds the CallbackAdapter3 roles that only bundled library code uses (RecyclerView orientation bounds, text font callbacks, Cast queue items, app-check token tasks, SCAR rewarded ads, reCAPTCHA, Cast images); stays out of the build.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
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

/**
 * Each method casts the single target field to the type its role needs, so an instance serves only
 * the roles that match its target, and any other method throws ClassCastException.
 */
public final class CallbackAdapter3Lib implements TypefaceCallback, ResultCallback3, BoundsCallback, OnUserEarnedRewardListener, TokenResultListener, Continuation, zza {
    /**
     * Public and not final, so it can be replaced after construction. Each method reads it at call
     * time.
     */
    public Object target;

    public CallbackAdapter3Lib(Object target) {
        this.target = target;
    }

    /**
     * Measures along the vertical axis: the decorated top minus the top margin. A top of 40 with
     * an 8 margin gives 32.
     */
    @Override
    public int getDecoratedStart(View child) {
        // The child's layout params must be ItemLayoutParams, or the cast throws.
        ItemLayoutParams layoutParams = (ItemLayoutParams) child.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getDecoratedTop(child) - layoutParams.topMargin;
    }

    /**
     * Paired with getEndAfterPadding, this gives the usable vertical span. A top padding of 16,
     * height 800 and bottom padding 16 gives 16 to 784.
     */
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
     * Marks the pending font callback cancelled first. Layout is recalculated only when the
     * typeface actually changes.
     */
    @Override
    public void onFontRetrieved(Typeface typeface) {
        TextLayoutHelper gifTextureViewCompat = (TextLayoutHelper) this.target;
        if (gifTextureViewCompat.fontCallback != null) {
            gifTextureViewCompat.fontCallback.cancelled = true;
        }
        // The check compares references, so getting the same Typeface instance again skips the
        // recalculate(false) call.
        if (gifTextureViewCompat.typeface != typeface) {
            gifTextureViewCompat.typeface = typeface;
            gifTextureViewCompat.recalculate(false);
        }
    }


    /**
     * A NaN startTime is allowed, but a negative one is rejected. playbackDuration only has to be
     * a number, so negatives pass. preloadTime must be a number and at least 0. Returns the same
     * object it checked.
     */
    public QueueItemData validateMedia() {
        // The checks run in order and the first failure throws, so only one message is reported
        // even when several fields are invalid.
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

    /**
     * The index is passed unchanged to the layout manager, which counts its attached children.
     */
    @Override
    public View getChildAt2(int index) {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getChildAt(index);
    }

    @Override
    public int getDecoratedEnd(View child) {
        // This mirrors getDecoratedStart by adding the bottom margin. An item decorated from 40 to
        // 120 with 8-pixel margins spans 32 to 128.
        ItemLayoutParams layoutParams = (ItemLayoutParams) child.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getDecoratedBottom(child) + layoutParams.bottomMargin;
    }


    /**
     * The message is wrapped in an Exception to fail the task. A TaskCompletionSource can complete
     * only once.
     */
    @Override
    public void onError(String errorMessage) {
        // onError and onSuccess complete the same source. Whichever runs second throws
        // IllegalStateException from the Tasks library.
        Exception exception = new Exception(errorMessage);
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        taskCompletionSource.setException(exception);
    }

    @Override
    public void onSuccess(String token) {
        // The token becomes the task result exactly as received.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        taskCompletionSource.setResult(token);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The RewardItem is not read, so the handler is told a reward was earned without its
        // amount or type.
        RewardedAdWrapper ad = (RewardedAdWrapper) this.target;
        ad.handler.onUserEarnedReward();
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
        // buildUpon starts from all parts of the original URI, so a failed task returns an equal
        // URI. On success only the fragment changes, replacing any fragment already present. For
        // example, a token "abc" gives "#fac=abc", and a null token gives "#fac=null" through
        // string concatenation.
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
            // Only the exception's message is logged, not its stack trace.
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
        // target must be the zzv instance that asked for the bitmap, or the cast throws.
        zzv cmImage = (zzv) this.target;
        cmImage.e(bitmap, 3);
    }
}
