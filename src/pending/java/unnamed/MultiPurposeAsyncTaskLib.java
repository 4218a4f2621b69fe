/*
 * Fetches remote configuration off the main thread and hands it to its owner on the main thread.
 * Only taskType 3 does any work. doInBackground fetches a page from an address decrypted at run
 * time, decrypts the page body and returns the text. onPostExecute then stores that text in the
 * owning RemoteConfigSetup and applies it, or reports failure to the splash screen. The owner is
 * held through a WeakReference that must be set before execution; a missing or collected owner is
 * reported and the work is skipped.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.exceptions.NoInternetConnectionException;

import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The web remote config kind (3) of MultiPurposeAsyncTask, which no file in the app starts: kept apart so that the app's kinds build.
public final class MultiPurposeAsyncTaskLib extends AsyncTask {
    /**
     * Must reference a RemoteConfigSetup. It is checked again in onPostExecute because the owner
     * can be collected between the fetch and the delivery.
     */
    public WeakReference owner;
    /**
     * Only 3 is handled. Any other value makes doInBackground return null and makes onPostExecute
     * do nothing.
     */
    public final int taskType;

    public MultiPurposeAsyncTaskLib(int taskType) {
        this.taskType = taskType;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (this.taskType) {
            case 3:
                Void[] voidArr3 = (Void[]) objArr;
                WeakReference weakReference3 = this.owner;
                // Here a missing owner yields "", and a failed decryption below yields null.
                // onPostExecute treats both as a config failure.
                if (weakReference3 == null || weakReference3.get() == null) {
                    ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                    return "";
                }
                IssLiveUtils.logDebug("RemoteConfigWeb", "calling...");
                // The address decryption and the fetch sit outside the try below, so an exception
                // from either leaves doInBackground instead of being recorded.
                String fetchPage = HttpUtils.fetchPage(AppIntents.decryptAes("XeRaeh++tFpyMvr7tmE8gLDlFhivPRHn+xNxBYCX4JFoYoP+roGmzEny82QbpvNOz6/AECf4qcp39YY3VoUujcSgXRMkSaq4WKQ+r3sUJfs="));
                IssLiveUtils.logDebug("RemoteConfigWeb", "result: ".concat(fetchPage));
                String decryptAes2 = null;
                try {
                    IssLiveUtils.logDebug("RemoteConfigWeb", "decoding result...");
                    decryptAes2 = AppIntents.decryptAes(fetchPage);
                    IssLiveUtils.logDebug("RemoteConfigWeb", "result: " + decryptAes2);
                } catch (Exception e6) {
                    // The exception is recorded and decryptAes2 stays null, which onPostExecute
                    // treats as a failure.
                    CrashReporter.getInstance().recordException(e6);
                }
                return decryptAes2;
        }
        return null;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.taskType) {
            case 3:
                String str2 = (String) obj;
                super.onPostExecute(str2);
                WeakReference weakReference6 = this.owner;
                if (weakReference6 == null || weakReference6.get() == null) {
                    ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                    return;
                } else {
                    // Null and empty both count as failure. The failure callback runs only when a
                    // listener is set, and its holder must reference a SplashActivity.
                    if (str2 == null || str2.isEmpty()) {
                        if (((RemoteConfigSetup) weakReference6.get()).listener != null) {
                            RemoteConfigListener listener = ((RemoteConfigSetup) weakReference6.get()).listener;
                            IssLiveUtils.logDebug("SplashActivityTrack", "Remote config failed");
                            IssLiveUtils.logDebug("RemoteConfig", "Callback of Failed calledfor SplasActivity");
                            CrashReporter.getInstance().recordException(new NoInternetConnectionException());
                            SplashActivity splashActivity = (SplashActivity) ((ActivityHolder) listener.holder).activity;
                            boolean isRunning = SplashActivity.isRunning;
                            splashActivity.onRemoteConfigFailed();
                            return;
                        }
                        // With no listener set, the failure is dropped without logging or
                        // recording.
                        return;
                    }
                    IssLiveUtils.logDebug("RemoteConfigWeb", "result: ".concat(str2));
                    ((RemoteConfigSetup) weakReference6.get()).overrides = str2;
                    ((RemoteConfigSetup) weakReference6.get()).applyRemoteValues();
                    return;
                }
        }
    }
}
