/*
 * Gives callers one place to resume, whatever the full-screen ad's outcome.
 */
package unnamed;

/**
 * Told when a full-screen ad closes, fails to show or is not shown at all, so the caller can go on
 * (hide its loading dialog, open the next screen).
 */
public interface AdCloseCallback {
    void onAdClosed();
}
