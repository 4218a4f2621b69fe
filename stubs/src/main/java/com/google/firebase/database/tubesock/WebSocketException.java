// Stand-in for com.google.firebase.database.tubesock.WebSocketException (Firebase Realtime Database's
// websocket error, not served here; the local database opens no socket).
package com.google.firebase.database.tubesock;

public class WebSocketException extends RuntimeException {
    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
