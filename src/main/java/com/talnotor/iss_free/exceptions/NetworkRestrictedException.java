/*
 * Checked exception with only the two standard constructors and no state of its own.
 */
package com.talnotor.iss_free.exceptions;

/** The network blocks a service the app needs. */
public class NetworkRestrictedException extends Exception {
    public NetworkRestrictedException() {
        super();
    }

    public NetworkRestrictedException(String message) {
        super(message);
    }
}
