/*
 * Checked exception with an empty and a message constructor, adding no state.
 */
package com.talnotor.iss_free.exceptions;

/** An interstitial ad network failed to initialise or load. */
public class InterstitialAdException extends Exception {
    public InterstitialAdException() {
        super();
    }

    public InterstitialAdException(String message) {
        super(message);
    }
}
