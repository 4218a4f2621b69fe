package unnamed;

import com.google.firebase.installations.remote.TokenResult;

/**
 * Type implemented by TokenCompletionListener; it declares only what its implementations use.
 */
public interface TokenListener {
    boolean onException(Exception exc);
    boolean onRegistrationStateChanged(TokenResult tokenResult);
}
