/*
 * Checked exception carrying only an optional message, with no fields of its own.
 */
package com.talnotor.iss_free.exceptions;

/** A report of the UK ad-consent funnel, with its event log. */
public class UkAdFunnelException extends Exception {
    public UkAdFunnelException() {
        super();
    }

    public UkAdFunnelException(String message) {
        super(message);
    }
}
