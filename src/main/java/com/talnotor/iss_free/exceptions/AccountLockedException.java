/*
 * Checked exception with the two standard constructors, empty or with a message, and no state of
 * its own.
 */
package com.talnotor.iss_free.exceptions;

/** The chat account is locked; recorded when a locked user tries to write. */
public class AccountLockedException extends Exception {
    public AccountLockedException() {
        super();
    }

    public AccountLockedException(String message) {
        super(message);
    }
}
