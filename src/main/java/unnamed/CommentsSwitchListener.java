/*
 * The switch being checked means comments are allowed, so the stored flag is its inverse. The
 * value is written to user_images/<owner key>/<image key>/commentsDisabled. Local state (the
 * shared blocked flag and the activity's per-item list) changes only in the success callback, and
 * then the shared CommentsRunnable refreshes the dialog. On failure the switch is moved back with
 * its listener detached, and the error text is shown as a toast.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * The owner's "allow comments" switch in the comments dialog: stores commentsDisabled on the item
 * and, once written, updates the dialog. A failed write puts the switch back without calling
 * itself again.
 */
public final class CommentsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final FullScreenImageActivity activity;
    public final boolean[] commentsBlocked;
    public final int position;
    public final String imageKey;
    public final SwitchCompat allowCommentsSwitch;
    /**
     * Index 0 is what gets reattached after a silent revert, so it must hold this listener or the
     * switch stops saving after the first failure.
     */
    public final CompoundButton.OnCheckedChangeListener[] listenerRef;
    public final CommentsRunnable updateCommentsUi;

    public CommentsSwitchListener(FullScreenImageActivity activity, boolean[] commentsBlocked, int position, String imageKey, SwitchCompat allowCommentsSwitch, CompoundButton.OnCheckedChangeListener[] listenerRef, CommentsRunnable updateCommentsUi) {
        this.activity = activity;
        this.commentsBlocked = commentsBlocked;
        this.position = position;
        this.imageKey = imageKey;
        this.allowCommentsSwitch = allowCommentsSwitch;
        this.listenerRef = listenerRef;
        this.updateCommentsUi = updateCommentsUi;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Example: turning the switch off gives isChecked false, so true is saved as
        // commentsDisabled.
        final boolean blocked = !isChecked;
        FirebaseDatabase.getInstance().getReference("user_images").child(activity.ownerEmailKey).child(imageKey)
                .child("commentsDisabled").setValue(blocked)
                .addOnSuccessListener(unused -> {
                    commentsBlocked[0] = blocked;
                    // Same bounds check as the load listener: a null or short list leaves the
                    // cached flag alone.
                    if (activity.commentsDisabled != null && position < activity.commentsDisabled.size()) {
                        activity.commentsDisabled.set(position, blocked);
                    }
                    updateCommentsUi.run();
                })
                .addOnFailureListener(e -> {
                    AppHelpers.logWarningWithError("commentsDisabled write failed key=" + imageKey, e);
                    // Detached while reverting so that setChecked does not fire another write of
                    // the old value.
                    allowCommentsSwitch.setOnCheckedChangeListener(null);
                    allowCommentsSwitch.setChecked(!isChecked);
                    allowCommentsSwitch.setOnCheckedChangeListener(listenerRef[0]);
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }
}
