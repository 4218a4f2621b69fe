package com.talnotor.iss_free.start;

import static com.talnotor.iss_free.start.StartFlowTest.PASSES;
import static com.talnotor.iss_free.start.StartFlowTest.nextAfterSplash;
import static com.talnotor.iss_free.start.StartFlowTest.setFirstRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J02: a notification's tap intent reaches the screen it names through the splash and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRouteTest {
    @Test
    public void notificationIntentOpensTheNamedScreen() throws Exception {
        setFirstRun(false);
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        tap.putExtra("extraOpenActivity", PassesActivity.class);
        tap.putExtra("extraNotificationType", "pass");
        tap.putExtra("extraNotificationSource", "alarm");

        Intent toMain = nextAfterSplash(tap);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull("the main screen opened no screen", opened);
        assertEquals(PASSES, opened.getComponent().getClassName());
        assertEquals("pass", opened.getStringExtra("extraNotificationType"));
    }

}
