/*
 * Runs one of four startup steps for the sky explorer activity, chosen by the int passed to the
 * constructor, and coordinates them through a shared CountDownLatch. Kinds 0 to 2 each do one
 * piece of work and count the latch down in a finally block, so a step that fails still releases
 * its waiter. Any other kind waits up to five seconds on that latch and then posts a follow-up
 * task to the UI thread, whether or not every step finished. The creator must give the latch a
 * count equal to the number of worker tasks sharing it, or the waiter always runs into the
 * timeout.
 */
package unnamed;

import android.util.Log;

import com.talnotor.iss_free.activities.SkyExplorerActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BackgroundInitTask implements Runnable {
    /**
     * Selects the switch branch in run: 0, 1 and 2 are workers, and any other value makes this
     * task the waiter.
     */
    public final int kind;
    public final SkyExplorerActivity activity;
    /**
     * Shared between the workers, which count it down, and the waiter, which awaits it.
     */
    public final CountDownLatch latch;

    public BackgroundInitTask(SkyExplorerActivity skyExplorerActivity, CountDownLatch countDownLatch, int i) {
        this.kind = i;
        this.activity = skyExplorerActivity;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        SkyExplorerActivity skyExplorerActivity = this.activity;
        CountDownLatch countDownLatch = this.latch;
        switch (this.kind) {
            case 0:
                int i = SkyExplorerActivity.DEFAULT_FLAGS;
                skyExplorerActivity.getClass();
                try {
                    Log.i("SkyExplorer", "🌌 Initializing celestial tracking (background)...");
                    skyExplorerActivity.initializeTrackingServices();
                    DiagnosticLogger.logStage(LogCategory.CELESTIAL, "Celestial tracking initialized");

                    Log.i("SkyExplorer", "🛰️ Starting background pass calculation...");
                    // Pass calculation runs on its own thread, so the latch is released without
                    // waiting for it to finish.
                    new Thread(new SkyExplorerTask(skyExplorerActivity, 2)).start();
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Error in celestial tracking init", e);
                } finally {
                    // Counting down in finally means an exception above cannot leave the waiter
                    // blocked for the full timeout.
                    countDownLatch.countDown();
                }
                break;
            case 1:
                int i2 = SkyExplorerActivity.DEFAULT_FLAGS;
                skyExplorerActivity.getClass();
                try {
                    Log.i("SkyExplorer", "🌍 Calculating initial celestial positions (background)...");
                    skyExplorerActivity.updateCelestialBodies();
                    Log.i("SkyExplorer", "✅ Initial celestial positions calculated");
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Error calculating positions", e);
                } finally {
                    countDownLatch.countDown();
                }
                break;
            case 2:
                int i3 = SkyExplorerActivity.DEFAULT_FLAGS;
                skyExplorerActivity.getClass();
                try {
                    Log.i("SkyExplorer", "🛰️ Initializing ISS real-time tracking (background)...");
                    // Only posts the ISS setup to the UI thread, so the latch is counted down once
                    // the task is queued, before that setup has run.
                    skyExplorerActivity.runOnUiThread(new SkyExplorerTask(skyExplorerActivity, 5));
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Error in ISS tracking init wrapper", e);
                } finally {
                    countDownLatch.countDown();
                }
                break;
            default:
                int i4 = SkyExplorerActivity.DEFAULT_FLAGS;
                skyExplorerActivity.getClass();
                try {
                    // A false result means the timeout expired before the count reached zero;
                    // initialization continues anyway with only a warning.
                    boolean completed = countDownLatch.await(5, TimeUnit.SECONDS);
                    if (!completed) {
                        Log.w("SkyExplorer", "Some initialization tasks took longer than expected");
                    }
                    skyExplorerActivity.runOnUiThread(new SkyExplorerTask(skyExplorerActivity, 4));
                } catch (InterruptedException e) {
                    Log.e("SkyExplorer", "Initialization interrupted", e);
                }
                break;
        }
    }
}
