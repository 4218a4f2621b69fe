/*
 * Checked exception carrying only an optional message; it adds no fields or behaviour.
 */
package com.talnotor.iss_free.exceptions;

/** Drawing an orbit or pass failed; the message holds the location and time span. */
public class DrawingException extends Exception {
    public DrawingException() {
        super();
    }

    public DrawingException(String message) {
        super(message);
    }
}
