/*
 * Checked exception with an empty and a message constructor, adding nothing else.
 */
package com.talnotor.iss_free.exceptions;

/** A native ad failed to load; the message holds the network's error. */
public class NativeAdException extends Exception {
    public NativeAdException() {
        super();
    }

    public NativeAdException(String message) {
        super(message);
    }
}
