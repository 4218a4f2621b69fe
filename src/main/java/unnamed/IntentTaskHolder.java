/*
 * Pairs an Intent with its own new TaskCompletionSource, whose Task lets callers wait for a result
 * that is set later through the source.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentTaskHolder {
    public final Intent intent;
    public final TaskCompletionSource taskSource = new TaskCompletionSource<>();

    public IntentTaskHolder(Intent intent) {
        this.intent = intent;
    }
}
