/*
 * Checked exception with the two standard constructors, empty or with a message, and no extra
 * state.
 */
package com.talnotor.iss_free.exceptions;

/** The splash watchdog fired: the main screen was not opened in time. */
public class MainActivityNotLoadedException extends Exception {
    public MainActivityNotLoadedException() {
        super();
    }

    public MainActivityNotLoadedException(String message) {
        super(message);
    }
}
