/*
 * Checked exception with an empty and a message constructor and no extra state.
 */
package com.talnotor.iss_free.exceptions;

/** The live video of a channel could not be played. */
public class VideoUnavailableException extends Exception {
    public VideoUnavailableException() {
        super();
    }

    public VideoUnavailableException(String message) {
        super(message);
    }
}
