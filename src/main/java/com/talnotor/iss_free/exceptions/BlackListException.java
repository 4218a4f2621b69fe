/*
 * Checked exception with an empty and a message constructor, adding no fields.
 */
package com.talnotor.iss_free.exceptions;

/** The device or user is on the chat black list. */
public class BlackListException extends Exception {
    public BlackListException() {
        super();
    }

    public BlackListException(String message) {
        super(message);
    }
}
