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
public final class MultiListenerLib implements StringCollector, TypefaceApplier, CancelCallback, WindowInsetsListener2, SessionListener2 {
    public final int type;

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

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void addItem(final String e) {
        ((ArrayList)this.target).add(e);
    }

    /**
     * The rect in c is created on first use and overwritten with every new inset.
     */
    @Override
    public final InsetsWrapper onApplyWindowInsets(final View view, final InsetsWrapper insets) {
        final NavigationView navigationView = (NavigationView)this.target;
        if (navigationView.c == null) {
            navigationView.c = new Rect();
        }
        navigationView.c.set(insets.getLeftInset(), insets.getTopInset(), insets.getRightInset(), insets.getBottomInset());
        final NavigationMenuHelper menuHelper = navigationView.h;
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
        final View menuView = menuHelper.menuView;
        // Bottom padding always follows the latest bottom inset.
        menuView.setPadding(0, menuView.getPaddingTop(), 0, insets.getBottomInset());
        ViewInsetsHelper.dispatchInsets(menuHelper.headerLayout, insets);
        final InsetsImpl impl = insets.impl;
        // Drawing is skipped when there are no system insets or b is null.
        navigationView.setWillNotDraw(impl.getSystemInsets().equals(InsetSizes.EMPTY) || navigationView.b == null);
        navigationView.postInvalidateOnAnimation();
        // System insets are consumed so children do not apply them a second time.
        return impl.consumeSystemInsets();
    }

    /**
     * Any pending typeface callback is cancelled so a late load cannot replace this typeface.
     */
    @Override
    public final void applyTypeface(final Typeface typeface) {
        final TextLayoutHelper helper = (TextLayoutHelper)this.target;
        final CancelableTypefaceCallback callback = helper.typefaceCallback;
        if (callback != null) {
            callback.cancelled = true;
        }
        // Compared by reference; the same instance does not trigger a relayout.
        if (helper.typeface != typeface) {
            helper.typeface = typeface;
            helper.recalculate(false);
        }
    }
}
