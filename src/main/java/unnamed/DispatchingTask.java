/*
 * Continues a Task chain for deleting gallery storage. For kind 0, then() checks the previous
 * step's error and logs it unless it is a not-found error. It then deletes the object at the URL
 * in extra, or resolves with null so the chain keeps going. runOnUi is a separate entry that uses
 * owner as a FullUserSearchFragment and hands argument, a text and extra to a TaskRunnable2 on the
 * UI thread, so the roles of owner, argument and extra depend on which method the caller uses.
 */
package unnamed;

import com.google.firebase.storage.FirebaseStorage;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.talnotor.iss_free.activies.BaseUserGalleryActivity;
import com.talnotor.iss_free.entity.ChatUserValue;
import de.hdodenhof.circleimageview.CircleImageView;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * One callback object that implements several unrelated listener interfaces. kind picks the branch
 * in each method, and owner, argument and extra are cast to whatever that branch expects. A kind
 * paired with the wrong interface or field types fails with a ClassCastException.
 */
public final class DispatchingTask implements Continuation {
    /**
     * Only 0 selects a branch in then(); runOnUi does not read it.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;
    public final Object extra;

    /**
     * kind must match the interface method that will be invoked. In methods that have a default
     * branch, any unlisted kind falls through to it.
     */
    public DispatchingTask(Object owner, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Kind 0 deletes a gallery thumbnail, kind 1 opens the config-update stream connection, and
     * kind 4 calls the translateChatMessage function. Any other kind activates fetched remote
     * config.
     */
    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 0:
                {
                    int defaultIndex = BaseUserGalleryActivity.DEFAULT_VALUE;
                    BaseUserGalleryActivity activity = (BaseUserGalleryActivity) this.owner;
                    // Fails fast with a NullPointerException when owner is null, before any
                    // storage work.
                    activity.getClass();
                    // key labels the log lines below and is handed on to deleteGalleryStorage.
                    String key = (String) this.argument;
                    // A not-found error is expected when the thumb is already gone and is not
                    // logged. The chain continues either way.
                    if (task.getException() != null && !BaseUserGalleryActivity.isObjectNotFound(task.getException())) {
                        BaseUserGalleryActivity.logStorageError(task.getException(), "deleteGalleryThumbs: thumb canónico key=".concat(key));
                    }

                    // extra holds the storage URL of the thumb to delete next.
                    String url = (String) this.extra;
                    // No URL means nothing more to delete; the step resolves with null instead of
                    // failing.
                    if (TextUtils.isEmpty(url)) {
                        AppHelpers.getUptimeLabel();
                        return Tasks.forResult(null);
                    }
                    if (TextUtils.isEmpty(url)) {
                        AppHelpers.getUptimeLabel();
                        return Tasks.forResult(null);
                    }
                    try {
                        // getReferenceFromUrl throws IllegalArgumentException for a string it
                        // cannot read as a Firebase Storage URL; otherwise the deletion task
                        // returned here becomes the next step of the chain.
                        return BaseUserGalleryActivity.deleteGalleryStorage(FirebaseStorage.getInstance().getReferenceFromUrl(url), "thumb_rtdb", key);
                    } catch (IllegalArgumentException e2) {
                        // A malformed URL is logged as a warning and the step resolves with null,
                        // so one bad entry does not fail the rest of the chain.
                        AppHelpers.logWarningWithError("deleteGalleryStorageFromUrl: URL inválida role=thumb_rtdb key=".concat(key), e2);
                        return Tasks.forResult(null);
                    }
                }
        }
        // Reached for every kind other than 0, since case 0 always returns.
        throw new IllegalArgumentException("Unknown kind: " + this.kind);
    }

    /**
     * Does nothing once the fragment has no host activity. Otherwise the work is posted to the UI
     * thread.
     */
    public void runOnUi(String str) {
        // runOnUi requires owner to be a FullUserSearchFragment, argument a ChatUserValue and
        // extra a CircleImageView; other types fail the casts.
        FullUserSearchFragment fragment = (FullUserSearchFragment) this.owner;
        if (fragment.getActivity() == null) {
            return;
        }
        // The runnable is built with kind 2 and gets the fragment, the user, the string and the
        // image view; the UI thread then runs it.
        fragment.getActivity().runOnUiThread(new TaskRunnable2(fragment, (ChatUserValue) this.argument, str, (CircleImageView) this.extra, 2));
    }
}
