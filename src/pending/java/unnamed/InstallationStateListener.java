package unnamed;

import com.google.firebase.installations.remote.TokenResult;

/**
 * Type implemented by RegistrationStatusListener; it declares only what its implementations use.
 */
public interface InstallationStateListener {
    boolean onError(Exception e);
    boolean onStateChanged(TokenResult result);
}
