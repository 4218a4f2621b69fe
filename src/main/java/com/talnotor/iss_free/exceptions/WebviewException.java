/*
 * Checked exception with an empty and a message constructor, adding no fields.
 */
package com.talnotor.iss_free.exceptions;

/** A WebView failed; the message holds the stack trace. */
public class WebviewException extends Exception {
    public WebviewException() {
        super();
    }

    public WebviewException(String message) {
        super(message);
    }
}
