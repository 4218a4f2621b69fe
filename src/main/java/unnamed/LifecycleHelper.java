/*
 * Holds two unrelated jobs. An instance watches one user's block list through a Firebase listener
 * and writes or clears blocks on both users' lists, while the static part keeps the latest
 * playback failure for the error report. start attaches the listener, and stop removes it and runs
 * inside start, so at most one list is watched; detach also drops the listener and callback.
 * Emails become keys by swapping '.' for ',', since Firebase keys cannot contain '.'.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.MyBlockValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A chat user's block list, kept under myBlock/&lt;user&gt;/&lt;other user&gt; (emails with '.'
 * as ','). A block is written on both sides: the blocked user is "added by me" in the blocker's
 * list, and the blocker is "added by another" in the blocked user's list. While started, blocks
 * holds the user's list and the listener (or callback) gets each change.
 */
public final class LifecycleHelper {
    public static final String PATH = "myBlock";

    /**
     * Starts as an empty list, so it holds no blocks before the first snapshot arrives.
     */
    public Object blocks = new ArrayList<MyBlockValue>();
    public Object listener;
    public Object callback;
    public DatabaseReference reference;
    public ValueEventListener valueListener;

    /**
     * Details of the last video playback failure, handed from the stream lookup to the video
     * error report (Analytics.logVideoError): the failure's reason, status, player error, marker,
     * video id and source.
     */
    public Object reason;
    public Object status;
    public Object playerError;
    public Object marker;
    public Object videoId;
    public Object source;
    /** The failure details waiting for the next video error report, guarded by lock. */
    public static final Object lock = new Object();
    /**
     * Only the most recent failure is kept: each recordFailure replaces the one before.
     */
    public static LifecycleHelper pendingEvent;

    /** Keeps the details of a failed stream lookup (ChannelRegistry) for the next video error report. */
    public static void recordFailure(String videoId, String source, String status, String reason, String playerError, String marker) {
        LifecycleHelper event = new LifecycleHelper();
        event.videoId = videoId;
        event.source = source;
        event.status = status;
        event.reason = reason;
        event.playerError = playerError;
        event.marker = marker;
        // The event is fully filled before it is published under lock, so a reader holding the
        // same lock sees a complete event.
        synchronized (lock) {
            pendingEvent = event;
        }
    }

    public static String key(String email) {
        return email.replace(".", ",");
    }

    public void start(String email) {
        // A null or empty email returns before stop, so any current watch keeps running.
        if (email == null || email.isEmpty()) {
            return;
        }
        stop();
        // listener falls back to callback when only callback was set.
        if (listener == null) {
            listener = callback;
        }
        reference = FirebaseDatabase.getInstance().getReference(PATH).child(key(email));
        // DispatchHolder kind 0 receives the snapshots on behalf of this helper.
        valueListener = new DispatchHolder(this, 0);
        reference.addValueEventListener(valueListener);
    }

    public void watchUser(String email) {
        start(email);
    }

    public void stop() {
        if (reference != null && valueListener != null) {
            reference.removeEventListener(valueListener);
        }
        // Cleared in every case, so a second stop finds nothing to remove.
        reference = null;
        valueListener = null;
    }

    public void detach() {
        stop();
        listener = null;
        callback = null;
    }

    /** viewer blocks profile. */
    public void update(MyBlockValue viewer, MyBlockValue profile) {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference(PATH);
        // The caller's profile object is changed before it is written.
        profile.setAddedyMe(Boolean.TRUE);
        // setValue replaces the whole entry in the viewer's list.
        root.child(key(viewer.getEmail())).child(key(profile.getEmail())).setValue(profile);
        // The blocked user's own block of the viewer, if any, stays: only these fields change.
        HashMap<String, Object> mark = new HashMap<>();
        mark.put("email", viewer.getEmail());
        mark.put("name", viewer.getName());
        mark.put("userId", viewer.getUserId());
        mark.put("photoUrl", viewer.getPhotoUrl());
        mark.put("addedByAnother", Boolean.TRUE);
        // A null email in either object throws in key before anything is written on this side.
        root.child(key(profile.getEmail())).child(key(viewer.getEmail())).updateChildren(mark);
    }

    /**
     * viewer unblocks other: the entry in the viewer's list is removed, and in the other user's
     * list the "added by another" mark is cleared (the entry goes unless that user blocked the
     * viewer too).
     */
    public void unblockUser(String viewerEmail, String otherEmail) {
        // A null email on either side returns with nothing written.
        if (viewerEmail == null || otherEmail == null) {
            return;
        }
        DatabaseReference root = FirebaseDatabase.getInstance().getReference(PATH);
        // The viewer's own entry is removed outright, without reading it first.
        root.child(key(viewerEmail)).child(key(otherEmail)).removeValue();
        DatabaseReference otherList = root.child(key(otherEmail));
        // The other side needs a read before it can clear the mark or delete the entry, so a
        // single-value listener gets that list's reference and the viewer's key.
        otherList.child(key(viewerEmail))
                .addListenerForSingleValueEvent(new CacheManager(7, otherList, key(viewerEmail)));
    }
}
