/*
 * Checked exception with only the two standard constructors and no added fields.
 */
package com.talnotor.iss_free.exceptions;

/** Marks a log-only report, so that a log line reaches the crash reporter. */
public class LogException extends Exception {
    public LogException() {
        super();
    }

    public LogException(String message) {
        super(message);
    }
}
