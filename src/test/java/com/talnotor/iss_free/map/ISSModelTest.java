/*
 * Drives ISSModelTestActivity's GL view with synthetic touches and checks the renderer's rotation
 * angles. It then clicks the panel checkbox and checks that both the activity and the renderer
 * record the panels as closed.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.talnotor.iss_free.activities.ISSModelTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ISS model viewer turns the model with a one-finger drag and folds the panels with its box. */
@RunWith(RobolectricTestRunner.class)
public class ISSModelTest {

    /**
     * Builds a single-pointer event stamped with the current uptime as both its down time and its
     * event time.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void dragTurnsTheModelAndTheBoxFoldsThePanels() {
        ISSModelTestActivity activity = Robolectric.buildActivity(ISSModelTestActivity.class).setup().get();

        activity.glView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100f, 100f));
        activity.glView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160f, 300f));
        // Half a degree a pixel; the tilt stops at 90 degrees.
        assertEquals(30.0f, activity.renderer.angleY, 1e-4f);
        // The move is 60 px across and 200 px down: 60 × 0.5 gives 30 degrees of turn, while 200 ×
        // 0.5 gives 100, which is held at 90.
        assertEquals(90.0f, activity.renderer.angleX, 1e-4f);

        // The checkbox is found by position, as the fourth child of the second child of the GL
        // view's parent, so reordering that layout changes what this picks.
        ViewGroup panel = (ViewGroup) ((ViewGroup) activity.glView.getParent()).getChildAt(1);
        CheckBox panels = (CheckBox) panel.getChildAt(3);
        panels.performClick();
        assertFalse(activity.panelsOpen);
        assertFalse(activity.renderer.panelsOpen);
    }
}
