package unnamed;

import androidx.appcompat.app.AlertDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.entity.RemoteEventsValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Shared listener; {@code type} selects the behaviour and {@code target} holds the object it acts on.
public final class MultiListener implements ValueEventListener, CompletionCallback, ViolationsCallback, Continuation, TimedEventSource, EventListCallback, AdEventListener {
    /**
     * Only then() and toString() branch on type; every other callback assumes target already has
     * the class it casts to.
     */
    public final int type;

    public Object target;

    public MultiListener(final int type) {
        this.type = type;
    }

    /**
     * Type 15 uses no core threads and an unbounded maximum, and idle threads die after 60 s.
     * SynchronousQueue hands each task straight to a thread, so a submit reuses an idle thread or
     * starts a new one.
     */
    public MultiListener(final NamedThreadFactory2 target) {
        this.type = 15;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), target);
    }

    /**
     * A target of the wrong class only fails, with ClassCastException, when the matching callback
     * runs.
     */
    public MultiListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The dialog is dismissed only if showing, then the optional onDismiss runs before the
     * activity refresh.
     */
    @Override
    public final void onAdFailed() {
        final TaskRunnable taskRunnable = (TaskRunnable)this.target;
        if (((AlertDialog)taskRunnable.dialog).isShowing()) {
            ((AlertDialog)taskRunnable.dialog).dismiss();
        }
        final Runnable runnable = (Runnable)taskRunnable.onDismiss;
        if (runnable != null) {
            runnable.run();
        }
        Assertions2.refreshActivity((Activity)taskRunnable.activity);
    }

    /**
     * The one-element array is shared with the button's owner; clearing it lets the button be
     * pressed again.
     */
    @Override
    public final void onAdLoaded2() {
        final TaskRunnable taskRunnable = (TaskRunnable)this.target;
        ((boolean[])taskRunnable.busyFlag)[0] = false;
        ((Button)taskRunnable.button).setEnabled(true);
    }

    @Override
    public final void onAdClosed2() {
        final TaskRunnable taskRunnable = (TaskRunnable)this.target;
        ((boolean[])taskRunnable.busyFlag)[0] = false;
        ((Button)taskRunnable.button).setEnabled(true);
    }

    /**
     * A null listener skips the update, so the value is not pushed later.
     */
    @Override
    public final void onComplete() {
        final ValueSource valueSource = (ValueSource)this.target;
        final ObjectPool2 listener = valueSource.listener;
        if (listener != null) {
            listener.onValueChanged(valueSource.getValue());
        }
    }

    /**
     * This source always has exactly one item: no id lookup matches, every id is 0, and getItems
     * ignores n.
     */
    @Override
    public final int findPosition(final long n) {
        return -1;
    }

    @Override
    public final long getIdAt(final int n) {
        return 0L;
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final List getItems(final long n) {
        return (List)this.target;
    }

    @Override
    public final void refreshViolations(final ChatViolationsValue chatViolationsValue) {
        ((ChatFragment)this.target).checkAccountLocked();
    }

    /**
     * Conversion or callback exceptions are logged and swallowed, so the callback gets nothing on
     * a bad snapshot.
     */
    @Override
    public final void onDataChange(final DataSnapshot dataSnapshot) {
        IssLiveUtils.logDebug("DatabaseListener", MultiListener.class.getName());
        try {
            final RemoteEventsValue remoteEventsValue = dataSnapshot.getValue(RemoteEventsValue.class);
            final ResultCallback callback = (ResultCallback)((CallDispatcher)this.target).readyAsyncCalls;
            if (callback != null) {
                callback.onResult(remoteEventsValue);
            }
        }
        catch (Exception ex) {
            IssLiveUtils.logDebug("RemoteEventsDatabase", "Error retrieving value");
        }
    }

    /**
     * A failed read reaches the callback as null; exceptions thrown here are ignored.
     */
    @Override
    public final void onCancelled(final DatabaseError databaseError) {
        try {
            Log.w("RemoteEventsDatabase", "Failed to read value.", databaseError.toException());
            final ResultCallback callback = (ResultCallback)((CallDispatcher)this.target).readyAsyncCalls;
            if (callback != null) {
                callback.onResult(null);
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Only the first pass in the list is used. runOnUiThread runs at once on the UI thread and
     * posts otherwise, so this is callable from any thread.
     */
    @Override
    public final void onEventsReady(final ArrayList list) {
        final SkyExplorerActivity skyExplorerActivity = (SkyExplorerActivity)this.target;
        if (list != null && !list.isEmpty()) {
            final Pass next = (Pass)list.get(0);
            final StringBuilder sb = new StringBuilder();
            sb.append("🎯 Next pass found: ");
            sb.append(next.getStartTimeCalendar().getTime());
            Log.i("SkyExplorer", sb.toString());
            final int default_FLAGS = SkyExplorerActivity.DEFAULT_FLAGS;
            skyExplorerActivity.startPassCountdown(next);
            skyExplorerActivity.runOnUiThread(new UiAction(2, this, next));
            if (next.isVisible()) {
                skyExplorerActivity.runOnUiThread(new SkyExplorerUiTask(this, 0));
            }
            else {
                skyExplorerActivity.runOnUiThread(new SkyExplorerUiTask(this, 1));
            }
        }
        else {
            Log.w("SkyExplorer", "⚠️ No passes found for the given coordinates");
            skyExplorerActivity.runOnUiThread(new SkyExplorerUiTask(this, 2));
        }
    }

    /**
     * The UI update is posted to the activity's UI thread as action 12.
     */
    public final void onCompressionFailed(final String str) {
        AppHelpers.logError("Transcoder: Compression failed: " + str);
        final UiAction uiAction = new UiAction(12, this, str);
        ((UserGalleryActivity)this.target).runOnUiThread(uiAction);
    }

    /**
     * Type 7 parses a registration bundle; every other type treats target as a NasaPlusSorter.
     */
    @Override
    public final Object then(final Task task) {
        try {
            switch (this.type) {
                default: {
                    final boolean successful = task.isSuccessful();
                    final NasaPlusSorter nasaPlusSorter = (NasaPlusSorter)this.target;
                    Task tokenTask;
                    // A failed task has a non-null exception. The chain continues with a
                    // placeholder token instead of propagating it.
                    if (!successful) {
                        final Throwable exception = task.getException();
                        java.util.Objects.requireNonNull(exception);
                        Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");
                        tokenTask = nasaPlusSorter.continueWithToken("NO_RECAPTCHA");
                    }
                    else {
                        tokenTask = nasaPlusSorter.continueWithToken((String)task.getResult());
                    }
                    return tokenTask;
                }
                case 7: {
                    ((InstanceIdRpc)this.target).getClass();
                    // An IOException from the task is rethrown as is; other failures are wrapped.
                    final Bundle result = (Bundle)task.getResult(IOException.class);
                    if (result == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // Keys are checked in order: registration_id, unregistered, then error. RST
                    // maps to INSTANCE_ID_RESET, and a bundle with none of them becomes
                    // SERVICE_NOT_AVAILABLE.
                    String regId = result.getString("registration_id");
                    if (regId == null) {
                        regId = result.getString("unregistered");
                        if (regId == null) {
                            final String error = result.getString("error");
                            if ("RST".equals(error)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            }
                            if (error != null) {
                                throw new IOException(error);
                            }
                            final String value = String.valueOf(result);
                            // 21 is the length of the "Unexpected response: " prefix.
                            Log.w("FirebaseInstanceId", new StringBuilder(value.length() + 21).append("Unexpected response: ").append(value).toString(), new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                    return regId;
                }
            }
        }
        catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's
            // return-path check.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            default: {
                return super.toString();
            }
            // Type 9 expects a ComponentName target.
            case 9: {
                return "ProviderMetadata{ componentName=" + ((ComponentName)this.target).flattenToShortString() + " }";
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
