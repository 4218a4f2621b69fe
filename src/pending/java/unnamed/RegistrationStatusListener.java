/*
 * Completes a task with the installation id once a state change reaches UNREGISTERED, REGISTERED
 * or REGISTER_ERROR, ignoring all other states.
 */
package unnamed;

import com.google.firebase.installations.remote.TokenResult;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegistrationStatusListener implements InstallationStateListener {
    public final TaskCompletionSource taskCompletionSource;

    public RegistrationStatusListener(TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final boolean onError(Exception e) {
        // Errors are never handled here, so false is returned.
        return false;
    }

    @Override
    public final boolean onStateChanged(TokenResult result) {
        // REGISTER_ERROR also completes the task, with the id carried in the result.
        if (result.status != RegistrationStatus.UNREGISTERED && result.status != RegistrationStatus.REGISTERED) {
            if (result.status != RegistrationStatus.REGISTER_ERROR) {
                return false;
            }
        }
        // trySetResult leaves an already completed task unchanged instead of throwing.
        this.taskCompletionSource.trySetResult(result.installationId);
        return true;
    }
}
