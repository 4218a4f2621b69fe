/*
 * Checked exception with the two standard constructors, empty or with a message, and no added
 * fields.
 */
package com.talnotor.iss_free.exceptions;

/** No Internet connection when the app needed one (splash, remote config). */
public class NoInternetConnectionException extends Exception {
    public NoInternetConnectionException() {
        super();
    }

    public NoInternetConnectionException(String message) {
        super(message);
    }
}
