/*
 * Schedules and cancels work by starting SystemAlarmService with intents. schedule sends one
 * schedule intent per WorkSpec id, and cancel sends a stop intent carrying the id. It holds the
 * application context rather than the context passed in.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

public final class SystemAlarmScheduler implements Scheduler {
    public final Context context;

    static {
        Logger.tagWithPrefix("SystemAlarmScheduler");
    }

    public SystemAlarmScheduler(Context context) {
        // Keeping the application context avoids holding a shorter-lived context such as an
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override // unnamed.Scheduler
    public final void cancel(String str) {
        String str2 = SystemAlarmIntents.TAG;
        Context context = this.context;
        Intent intent = new Intent(context, SystemAlarmService.class);
        intent.setAction("ACTION_STOP_WORK");
        // The work is identified only by its id string under KEY_WORKSPEC_ID.
        intent.putExtra("KEY_WORKSPEC_ID", str);
        context.startService(intent);
    }

    @Override // unnamed.Scheduler
    public final void schedule(WorkSpec... workSpecArr) {
        // An empty array starts no service.
        for (WorkSpec workSpec : workSpecArr) {
            Logger logger = Logger.get();
            String str = workSpec.id;
            logger.e();
            String str2 = workSpec.id;
            Context context = this.context;
            context.startService(SystemAlarmIntents.createScheduleWorkIntent(context, str2));
        }
    }

    @Override // unnamed.Scheduler
    public final boolean hasLimitedSchedulingSlots() {
        // Always reports limited scheduling slots.
        return true;
    }
}
