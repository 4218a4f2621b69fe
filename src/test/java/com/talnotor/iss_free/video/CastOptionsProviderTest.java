package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J53: the Cast framework finds the options provider through the manifest meta-data and gets the
 * receiver app id and the notification's target activity from it.
 */
@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {
    @Test
    public void manifestProviderGivesReceiverAndNotificationTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        String className = info.metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);

        OptionsProvider provider = (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        CastOptions options = provider.getCastOptions(app);

        assertEquals(app.getString(R.string.app_id), options.getReceiverApplicationId());
        assertTrue(options.getResumeSavedSession());
        assertEquals(MainActivity.class.getName(),
                options.getCastMediaOptions().getNotificationOptions().getTargetActivityClassName());
    }
}
