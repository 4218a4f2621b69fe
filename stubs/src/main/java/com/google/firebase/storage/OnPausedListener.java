// Stand-in for com.google.firebase.storage.OnPausedListener (Firebase Storage, not served here).
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
    void onPaused(ProgressT snapshot);
}
