// Stand-in for com.firebase.ui.common.ChangeEventType (FirebaseUI firebase-ui-common 8.0.2, not
// usable here): the kind of change an observable snapshot array reports.
package com.firebase.ui.common;

public enum ChangeEventType {
    ADDED,
    CHANGED,
    REMOVED,
    MOVED
}
