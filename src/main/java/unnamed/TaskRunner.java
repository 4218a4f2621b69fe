/*
 * Runs one of two jobs chosen by taskType. Job 4 posts the given image URLs as JSON to a cloud
 * function, using the session token, and then runs a callback. The callback goes to the fragment's
 * UI thread, or runs directly when there is no live activity. Job 7 fades out an image on the
 * welcome screen while its dialog is showing. It hands the next step to TaskRunnable2 after 400 ms
 * and reposts itself every 5000 ms.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.talnotor.iss_free.activies.WelcomeActivity;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One Runnable serves several unrelated jobs. taskType picks the branch in run(), and that branch
 * decides how owner and the three args are cast. Args that do not fit the chosen type fail with
 * ClassCastException only when run() executes. The library jobs the app build had merged in here
 * stand in LibraryTaskRunner.
 */
public final class TaskRunner implements Runnable {
    /**
     * Only 4 and 7 have branches, so any other value makes run() return without doing anything.
     */
    public final int taskType;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public TaskRunner(Object owner, Object arg1, Object arg2, Object arg3, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.thirdArg = arg3;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 4: {
                try {
                    JSONArray names = new JSONArray();
                    for (String url : (HashSet<String>) this.firstArg) names.put(url);
                    JSONObject body = new JSONObject();
                    body.put("urls", names);

                    String idToken = SessionUtils.getToken((Context) this.secondArg);
                    String endpoint = "https://cloud-functions.example/deleteChatMessageImages";
                    String json = ConnectivityUtils.postJson(endpoint, body.toString(), idToken);
                    Logger2.debug("ManageMessage", "deleteChatMessageImages CF: " + json);
                } catch (Exception e) {
                    // Errors from building the request or from the network call are only recorded,
                    // so the callback below still runs.
                    CrashReporter.getInstance().record(e);
                }

                Activity activity = ((Fragment) owner).getActivity();

                Runnable runnable = (Runnable) thirdArg;
                // When the fragment is detached or its activity is finishing, the callback runs on
                // the current thread instead of the UI thread, so it is never dropped.
                if (activity == null || activity.isFinishing()) {
                    runnable.run();
                } else {
                    activity.runOnUiThread(runnable);
                }

                break;
            }

            case 7: {
                final WelcomeActivity activity = (WelcomeActivity) owner;

                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    if (activity.dialog != null && activity.dialog.isShowing()) {
                        ImageView imageView = (ImageView) this.firstArg;

                        Animation animation = activity.fadeOutAnimation;
                        imageView.startAnimation(animation);

                        int[] iArr = (int[]) this.secondArg;
                        String[] strings = (String[]) this.thirdArg;

                        imageView.postDelayed(new TaskRunnable2(this,
                                iArr, strings, imageView, 12), 400);
                        // This repeats on the handler until the dialog is dismissed or the
                        // activity is destroyed or finishing, at which point the check above ends
                        // the chain.
                        activity.handler.postDelayed(this, 5000);
                    }
                }
                break;
            }
        }
    }
}
