/*
 * Adapts a platform JobWorkItem to WorkItemHandle for a JobIntentService engine. getIntent returns
 * the item's intent, and complete reports the item as done through the engine's current job
 * parameters.
 */
package unnamed;

import androidx.core.app.JobIntentService.JobServiceEngineImpl;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkItemWrapper implements WorkItemHandle {
    public final JobServiceEngineImpl service;
    public final JobWorkItem workItem;

    public JobWorkItemWrapper(JobServiceEngineImpl service, JobWorkItem workItem) {
        this.service = service;
        this.workItem = workItem;
    }

    @Override
    public final void complete() {
        // mParams is read under the engine's lock; when it is null the work item is not reported
        // as done.
        synchronized (service.mLock) {
            JobParameters params = service.mParams;
            if (params != null) {
                params.completeWork(workItem);
            }
        }
    }

    @Override
    public final Intent getIntent() {
        return workItem.getIntent();
    }
}
