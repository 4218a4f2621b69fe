/*
 * Runs one of two storage requests for a reference through the executor with backoff. Mode 0 sends
 * a type-0 request and completes the task with null. Any other mode sends a type-1 request and, on
 * success, builds a download Uri from the first download token.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class StorageTaskRunnable implements Runnable{
    public final int mode;
    public StorageReference reference;
    public TaskCompletionSource completionSource;
    public RetryingSender executor;
    public StorageTaskRunnable(int mode) {
        this.mode = mode;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // reference and executor are dereferenced here, so they must be set before run;
                // mode 0 also requires completionSource.
                StorageConstants cc = new HttpMethodRequest(this.reference.getReferenceUri(), this.reference.storage.app, 0);
                this.executor.sendWithBackoff(cc, true);
                cc.completeTask(this.completionSource, null);
                return;
            default:
                StorageReference reference = this.reference;
                cc = new HttpMethodRequest(reference.getReferenceUri(), reference.storage.app, 1);
                this.executor.sendWithBackoff(cc, true);
                Uri uri = null;
                if (cc.isResultSuccess()) {
                    // The tokens are comma-separated and only the first is used, so "t1,t2" gives
                    // "t1". An empty value leaves uri null.
                    String string = cc.getResultJson().optString("downloadTokens");
                    if (!TextUtils.isEmpty(string)) {
                        String token = string.split(",", -1)[0];
                        // The download Uri is the reference's http Uri with alt=media and the
                        // chosen token added as query parameters.
                        Uri.Builder builder = ((Uri)reference.getReferenceUri().httpUri).buildUpon();
                        builder.appendQueryParameter("alt", "media");
                        builder.appendQueryParameter("token", token);
                        uri = builder.build();
                    }
                }

                if (this.completionSource != null)
                    cc.completeTask(this.completionSource, uri);
                return;
        }
    }
}
