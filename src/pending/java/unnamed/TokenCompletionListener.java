/*
 * Completes a Task with an installation token once a registration result qualifies, or with the
 * first reported exception.
 */
package unnamed;

import com.google.firebase.installations.remote.TokenResult;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TokenCompletionListener implements TokenListener {
    public final TokenValidator tokenStore;
    public final TaskCompletionSource taskSource;

    public TokenCompletionListener(TokenValidator tokenStore, TaskCompletionSource taskSource) {
        this.tokenStore = tokenStore;
        this.taskSource = taskSource;
    }

    @Override
    public final boolean onException(Exception exc) {
        // trySetException leaves an already completed task unchanged, and the exception is always
        // reported as handled.
        this.taskSource.trySetException(exc);
        return true;
    }

    @Override
    public final boolean onRegistrationStateChanged(TokenResult tokenResult) {
        // Returns false and leaves the task open unless the status is REGISTERED and
        // tokenStore.isStored reports false; a qualifying result with a null token throws.
        if (tokenResult.status != RegistrationStatus.REGISTERED || this.tokenStore.isStored(tokenResult)) {
            return false;
        }
        String str = tokenResult.token;
        if (str != null) {
            this.taskSource.setResult(new InstallationToken(str, tokenResult.expirationTimestamp, tokenResult.creationTimestamp));
            return true;
        }
        throw new NullPointerException("Null token");
    }
}
