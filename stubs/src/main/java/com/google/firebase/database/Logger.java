// Stand-in for com.google.firebase.database.Logger (Firebase Realtime Database, not served here).
package com.google.firebase.database;

public interface Logger {
    enum Level { DEBUG, INFO, WARN, ERROR, NONE }
}
