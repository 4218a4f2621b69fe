// Holds the TaskRunnable6 mode that only bundled library code (the Realtime Database connection) starts; stays out of the build.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class TaskRunnable6Lib implements Runnable {
    /**
     * Only mode 1 has a case. Any other mode makes run() return without reading target.
     */
    public final int mode;
    public final Object target;
    /**
     * first is the flag passed to the auth token request, and second is the flag passed to the app
     * check token request.
     */
    public final boolean first;
    public final boolean second;

    public TaskRunnable6Lib(int i, Object obj, boolean z, boolean z2) {
        this.mode = i;
        this.target = obj;
        this.first = z;
        this.second = z2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        boolean z = this.first;
        boolean z2 = this.second;
        switch (i) {
            case 1:
                ServerConnection connection = (ServerConnection) this.target;
                ConnectionState connectionState = connection.state;
                // Throws IllegalStateException unless the connection is Disconnected. The state
                // moves to GettingToken before either token request starts.
                Preconditions.checkState(connectionState == ConnectionState.Disconnected, "Not in disconnected state: %s", connectionState);
                // The state changes right after the check. A second run while the state is still
                // GettingToken fails the check instead of starting another pair of token fetches.
                connection.state = ConnectionState.GettingToken;
                // The incremented attempt number is captured in j and handed to both the success
                // and the failure listener.
                long j = connection.attemptId + 1;
                connection.attemptId = j;
                // Each token request has its own TaskCompletionSource, completed through its own
                // listener. The two fetches run independently and are joined only as tasks further
                // down.
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                ConnectionLogger logger = connection.logger;
                logger.debug(null, "Trying to fetch auth token", new Object[0]);
                TokenResultListener tokenResultListener = new TokenResultListener(taskCompletionSource);
                DispatchingCallback authCallback = connection.authTokenProvider;
                ((TokenProvider) authCallback.provider).getToken(z, new GoogleMapWrapper((TaskExecutor) authCallback.executor, tokenResultListener, false, 11));
                Task task = taskCompletionSource.getTask();
                TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource();
                logger.debug(null, "Trying to fetch app check token");
                CallbackAdapter3Lib callbackAdapter3 = new CallbackAdapter3Lib(taskCompletionSource2);
                DispatchingCallback appCheckCallback = connection.appCheckTokenProvider;
                ((TokenProvider) appCheckCallback.provider).getToken(z2, new GoogleMapWrapper((TaskExecutor) appCheckCallback.executor, callbackAdapter3, false, 11));
                Task task2 = taskCompletionSource2.getTask();
                // whenAll succeeds only if both token tasks succeed. If either fails,
                // TokenFailureListener runs.
                Task whenAll = Tasks.whenAll(task, task2);
                // The success listener gets both token tasks so it can read their results once
                // whenAll succeeds. Both listeners get j, so they keep this run's attempt number
                // even if attemptId has moved on since.
                TokenSuccessListener tokenSuccessListener = new TokenSuccessListener(connection, j, task, task2);
                TaskExecutor executor = connection.executor;
                // Both listeners run on the connection's executor.
                whenAll.addOnSuccessListener(executor, tokenSuccessListener).addOnFailureListener(executor, new TokenFailureListener(connection, j));
                return;
        }
    }
}
