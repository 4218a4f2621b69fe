// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database, not served here).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
