/*
 * Handles two unrelated callbacks through the same three public fields. As a geo listener,
 * onGeoResolved drops results for a card that was released or whose epoch no longer matches.
 * Otherwise it passes a null result to the card's UI handler, or a real one to a background task
 * along with the elapsed lookup time. As a database transaction handler, doTransaction counts one
 * upload in a one-day window at the quota node. It aborts when the admin flag is set or the count
 * is used up, and onComplete turns the outcome into one onQuotaChecked(committed, limitReached,
 * disabledByAdmin) call.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

/**
 * Owner and maxCount mean different things per callback. For geo results, owner is cast to
 * TvCenterCard and maxCount is compared with its epoch. For the quota transaction, owner is cast to
 * UploadQuotaCallback and maxCount is the daily limit.
 */
public final class GeoFrequencyCapper implements Transaction.Handler {
    public int maxCount;
    public Object owner;
    /**
     * Start time of the geo lookup for timing, or the "now" that the quota window is measured
     * against.
     */
    public long timestampMs;

    public GeoFrequencyCapper(int maxCount, Object owner, long timestampMs) {
        this.maxCount = maxCount;
        this.owner = owner;
        this.timestampMs = timestampMs;
    }

    public void onGeoResolved(Coordinates label) {
        // An epoch other than the one captured at construction marks this result as stale, so it
        // is only logged below.
        if (!((TvCenterCard)this.owner).released && this.maxCount == ((TvCenterCard)this.owner).epoch) {
            // Elapsed lookup time, both logged and handed to the background task.
            long usedGeoMs = System.currentTimeMillis() - this.timestampMs;
            Log.i("TvDashCenter", StringUtils2.builderOf(usedGeoMs, "passes geo done ms=", " city=").append(label != null ? label.label : "null").append(" hasCoords=").append(label != null).toString());
            // A null label is handled on the card's UI handler thread; a resolved one is processed
            // on the background executor.
            if (label == null) {
                ((TvCenterCard)this.owner).uiHandler.post(new TaskRunnable(this, 19));
                return;
            } else {
                BackgroundExecutor.execute(new GeoResultRunnable(this, label, usedGeoMs, 2));
                return;
            }
        }
        Log.i("TvDashCenter", "passes geo ignored epoch=" + this.maxCount);
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
        UploadQuotaCallback callback = (UploadQuotaCallback) this.owner;
        // A failed transaction reports nothing committed, no limit reached and no admin block.
        if (error != null) {
            callback.onQuotaChecked(false, false, false);
            return;
        }
        boolean limitReached = true;
        // An aborted transaction lands here, and the snapshot shows why: the admin flag, or a
        // count already at the limit inside the current window.
        if (!committed) {
            boolean disabledByAdmin;
            if (snapshot != null && Boolean.TRUE.equals(snapshot.child("uploadDisabledByAdmin").getValue(Boolean.class))) {
                disabledByAdmin = true;
            } else {
                disabledByAdmin = false;
            }
            if (!disabledByAdmin && snapshot != null) {
                Long windowStart = snapshot.child("windowStartMs").getValue(Long.class);
                Integer count = snapshot.child("count").getValue(Integer.class);
                long windowStartMs;
                if (windowStart != null) {
                    windowStartMs = windowStart;
                } else {
                    windowStartMs = 0L;
                }
                int countValue = count != null ? count.intValue() : 0;
                // The limit only holds within one day of the window start
                if (windowStartMs <= 0L || this.timestampMs - windowStartMs > 86400000L || countValue < this.maxCount) {
                    // Example: maxCount 10, window started two hours before timestampMs, count 10,
                    // so no condition holds and limitReached stays true. With count 9, or a window
                    // more than 86400000 ms old, it becomes false.
                    limitReached = false;
                }
            } else {
                // With no snapshot both flags are false; with the admin flag set only
                // disabledByAdmin is reported.
                limitReached = false;
            }
            callback.onQuotaChecked(false, limitReached, disabledByAdmin);
            return;
        }
        // Committed means doTransaction wrote the incremented count.
        callback.onQuotaChecked(true, false, false);
    }

    @Override
    public Transaction.Result doTransaction(MutableData node) {
        Boolean trueValue = Boolean.TRUE;
        MutableData disabledNode = node.child("uploadDisabledByAdmin");
        // The admin block aborts before the counter is read or written.
        if (trueValue.equals(disabledNode.getValue(Boolean.class))) {
            return Transaction.abort();
        }
        MutableData windowNode = node.child("windowStartMs");
        Long windowStart = windowNode.getValue(Long.class);
        MutableData countNode = node.child("count");
        Integer count = countNode.getValue(Integer.class);
        long windowStartMs;
        if (windowStart != null) {
            windowStartMs = windowStart;
        } else {
            windowStartMs = 0L;
        }
        int countValue;
        if (count != null) {
            countValue = count;
        } else {
            countValue = 0;
        }
        // Uses the time captured at construction rather than the clock, so every run of this
        // transaction judges the window against the same instant.
        long now = this.timestampMs;
        // Start a new one-day window when none is set or the old one has expired
        if (windowStartMs <= 0L || now - windowStartMs > 86400000L) {
            windowStartMs = now;
            countValue = 0;
        }
        // Example: maxCount 3 with count 3 inside the window aborts; count 2 writes 3 and
        // succeeds.
        if (countValue >= this.maxCount) {
            return Transaction.abort();
        }
        // The window start is written back as well, so a freshly reset window is stored together
        // with its count of 1.
        node.child("windowStartMs").setValue(windowStartMs);
        node.child("count").setValue(countValue + 1);
        return Transaction.success(node);
    }

    public GeoFrequencyCapper() {}
}
