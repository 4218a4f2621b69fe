/*
 * Checked exception with only the two standard constructors, adding no behaviour.
 */
package com.talnotor.iss_free.exceptions;

/** A weakly held screen was already collected when a task finished. */
public class WeakReferenceException extends Exception {
    public WeakReferenceException() {
        super();
    }

    public WeakReferenceException(String message) {
        super(message);
    }
}
