/*
 * A task completion listener that ignores the task's outcome and does one of three follow-ups
 * chosen by kind. Kind 0 finishes an Intent through IntentHandler, kind 1 completes a holder's
 * task source with null, and any other kind cancels a ScheduledFuture without interrupting it.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

public final class TaskCompleteListener2 implements OnCompleteListener {
    public final int kind;
    public final Object target;

    public TaskCompleteListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                IntentHandler.finishIntent((Intent) this.target);
                return;
            case 1:
                ((IntentTaskHolder) this.target).taskSource.trySetResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }
}
