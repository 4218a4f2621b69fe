/*
 * Routes many unrelated callback interfaces through one class that stores an untyped target and an
 * integer type. Each callback casts target to the type it expects, so an instance only works for
 * the callbacks whose target type it was built with. Only then and toString branch on type; the
 * other callbacks assume a fixed target whatever type holds. A second constructor fixes type 15
 * and fills target with a cached thread pool. then passes every throwable through sneakyThrow, so
 * checked exceptions escape without being declared.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import com.google.firebase.database.ValueEventListener;
import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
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

// Holds the MultiListener kinds only bundled library code starts (cast session, navigation insets, typeface, string and cancel callbacks).
public final class MultiListenerLib implements StringCollector, TypefaceApplier, CancelCallback, WindowInsetsListener2, SessionListener2, CompletionCallback, ViolationsCallback, Continuation, TimedEventSource, AdEventListener {
    /**
     * Picks the branch in then and toString, where 7 and 9 have their own cases. 15 marks
     * instances built by the thread-pool constructor and takes the default branches. No other
     * callback reads it.
     */
    public final int type;

    /**
     * Each callback casts this to its own type, so a mismatch throws ClassCastException when that
     * callback runs, not at construction. It is not final and can be replaced later.
     */
    public Object target;

    public MultiListenerLib(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * These session callbacks only cast; a session that is not a TaskLogger2 throws
     * ClassCastException here.
     */
    @Override
    public final void onSessionSuspended(final ke5 session, final int n) {
        final TaskLogger2 taskLogger2 = (TaskLogger2)session;
    }

    @Override
    public final void onSessionEnding(final ke5 session) {
        final TaskLogger2 taskLogger2 = (TaskLogger2)session;
    }

    /**
     * Ending the cast session closes the expanded controller screen.
     */
    @Override
    public final void onSessionEnded(final ke5 session, final int n) {
        // target must be an ExpandedControllerActivity. The session cast runs first, so a session
        // of the wrong type throws before finish is reached.
        final TaskLogger2 taskLogger2 = (TaskLogger2)session;
        ((ExpandedControllerActivity)this.target).finish();
    }

    @Override
    public final void onSessionStarted(final ke5 session, final String s) {
        final TaskLogger2 taskLogger2 = (TaskLogger2)session;
    }

    @Override
    public final void onSessionStartFailed(final ke5 session, final int n) {
        final TaskLogger2 taskLogger2 = (TaskLogger2)session;
    }

    @Override
    public final void onSessionStarting(final ke5 session) {
        final TaskLogger2 taskLogger2 = (TaskLogger2)session;
    }

    @Override
    public final void onSessionResumed(final ke5 session, final boolean b) {
        final TaskLogger2 taskLogger2 = (TaskLogger2)session;
    }

    @Override
    public final void onSessionResumeFailed(final ke5 session, final int n) {
        final TaskLogger2 taskLogger2 = (TaskLogger2)session;
    }

    @Override
    public final void onSessionResuming(final ke5 session, final String s) {
        final TaskLogger2 taskLogger2 = (TaskLogger2)session;
    }

    /**
     * Cancellation leaves target and type untouched; nothing is undone or reported.
     */
    @Override
    public final void onCancelled() {
    }

    /**
     * target must be an ArrayList. Each call appends, so duplicates and nulls are kept in arrival
     * order.
     */
    @Override
    public final void addItem(final String e) {
        ((ArrayList)this.target).add(e);
    }

    /**
     * The rect in c is created on first use and overwritten with every new inset.
     */
    @Override
    public final InsetsWrapper onApplyWindowInsets(final View view, final InsetsWrapper insets) {
        // target must be a NavigationView, and its c and h fields are used directly, so h must be
        // set by the time insets arrive.
        final NavigationView navigationView = (NavigationView)this.target;
        if (navigationView.c == null) {
            navigationView.c = new Rect();
        }
        navigationView.c.set(insets.getLeftInset(), insets.getTopInset(), insets.getRightInset(), insets.getBottomInset());
        final NavigationMenuHelper menuHelper = navigationView.h;
        // getClass is called only so that a null h throws NullPointerException here, before any
        // padding changes.
        menuHelper.getClass();
        final int top = insets.getTopInset();
        // Top padding changes only when the top inset changes. It equals the inset only with an
        // empty header and padTopWhenEmpty; for example, top 24 with no header gives padding 24.
        if (menuHelper.topInset != top) {
            menuHelper.topInset = top;
            int paddingTop;
            if (menuHelper.headerLayout.getChildCount() == 0 && menuHelper.padTopWhenEmpty) {
                paddingTop = menuHelper.topInset;
            }
            else {
                paddingTop = 0;
            }
            final View menuView = menuHelper.menuView;
            menuView.setPadding(0, paddingTop, 0, menuView.getPaddingBottom());
        }
        // menuView is fetched again outside the block. getPaddingTop below reads the top padding
        // that may have just been set, so this call changes only the bottom.
        final View menuView = menuHelper.menuView;
        // Bottom padding always follows the latest bottom inset.
        menuView.setPadding(0, menuView.getPaddingTop(), 0, insets.getBottomInset());
        // The header gets the full insets before the system insets are consumed on return.
        ViewInsetsHelper.dispatchInsets(menuHelper.headerLayout, insets);
        final InsetsImpl impl = insets.impl;
        // Drawing is skipped when there are no system insets or b is null.
        navigationView.setWillNotDraw(impl.getSystemInsets().equals(InsetSizes.EMPTY) || navigationView.b == null);
        // A redraw is posted on every call, even when setWillNotDraw has just turned drawing off.
        navigationView.postInvalidateOnAnimation();
        // System insets are consumed so children do not apply them a second time.
        return impl.consumeSystemInsets();
    }

    /**
     * Any pending typeface callback is cancelled so a late load cannot replace this typeface.
     */
    @Override
    public final void applyTypeface(final Typeface typeface) {
        // target must be a TextLayoutHelper. The pending callback is flagged even when the same
        // typeface comes in again, so an equal typeface still stops a later load.
        final TextLayoutHelper helper = (TextLayoutHelper)this.target;
        final CancelableTypefaceCallback callback = helper.typefaceCallback;
        if (callback != null) {
            callback.cancelled = true;
        }
        // Compared by reference; the same instance does not trigger a relayout.
        if (helper.typeface != typeface) {
            helper.typeface = typeface;
            // The field is assigned before recalculate runs, so the relayout sees the new
            // typeface.
            helper.recalculate(false);
        }
    }

    /**
     * Type 15 uses no core threads and an unbounded maximum, and idle threads die after 60 s.
     * SynchronousQueue hands each task straight to a thread, so a submit reuses an idle thread or
     * starts a new one.
     */
    public MultiListenerLib(final NamedThreadFactory2 target) {
        this.type = 15;
        // Every thread the pool starts comes from the supplied factory.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), target);
    }

    /**
     * The dialog is dismissed only if showing, then the optional onDismiss runs before the
     * activity refresh.
     */
    @Override
    public final void onAdFailed() {
        // target must be a TaskRunnable whose dialog is an AlertDialog, whose onDismiss is a
        // Runnable or null, and whose activity is an Activity.
        final TaskRunnable taskRunnable = (TaskRunnable)this.target;
        if (((AlertDialog)taskRunnable.dialog).isShowing()) {
            ((AlertDialog)taskRunnable.dialog).dismiss();
        }
        final Runnable runnable = (Runnable)taskRunnable.onDismiss;
        if (runnable != null) {
            runnable.run();
        }
        // The refresh runs in every case, whether or not the dialog was showing or an onDismiss
        // was set.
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

    /**
     * Resets the same shared flag and button as onAdLoaded2, so either outcome leaves the button
     * pressable again.
     */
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
        // getValue is called only when a listener exists, at the moment of notification, so the
        // listener sees the value as of completion.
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
        // The target list itself is returned for any n, not a copy, so changes made by the caller
        // show up in target.
        return (List)this.target;
    }

    /**
     * The violations value is never read; only the fragment's account-lock check runs, and target
     * must be a ChatFragment.
     */
    @Override
    public final void refreshViolations(final ChatViolationsValue chatViolationsValue) {
        ((ChatFragment)this.target).checkAccountLocked();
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
                        // A successful result must be a String. Anything else throws
                        // ClassCastException, which the catch below rethrows unchanged.
                        tokenTask = nasaPlusSorter.continueWithToken((String)task.getResult());
                    }
                    return tokenTask;
                }
                case 7: {
                    ((InstanceIdRpc)this.target).getClass();
                    // An IOException from the task is rethrown as is; other failures are wrapped.
                    final Bundle result = (Bundle)task.getResult(IOException.class);
                    // getResult throws before this line if the task failed, so a null here means
                    // the task succeeded without a bundle.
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
                            // For example, a bundle holding only error="X" throws
                            // IOException("X"), while one with registration_id="r" returns "r"
                            // even when an error key is also present.
                            if (error != null) {
                                throw new IOException(error);
                            }
                            final String value = String.valueOf(result);
                            // 21 is the length of the "Unexpected response: " prefix.
                            Log.w("FirebaseInstanceId", new StringBuilder(value.length() + 21).append("Unexpected response: ").append(value).toString(), new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                    // An unregistered value is returned the same way as a registration id, so the
                    // caller cannot tell the two apart from the string.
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
        // For example, a ComponentName with package a.b and class a.b.C prints as
        // "ProviderMetadata{ componentName=a.b/.C }", because flattenToShortString drops the
        // repeated package prefix.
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
        // T is erased at runtime, so this cast never fails and the same throwable leaves
        // unchanged. The RuntimeException return type exists only so callers can write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
