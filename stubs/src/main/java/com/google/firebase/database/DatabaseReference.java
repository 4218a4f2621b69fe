// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served
// here): a location in the local tree; writes apply at once, are saved, and fire listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> p = new ArrayList<>(path);
        for (String key : FirebaseDatabase.split(pathString)) {
            Values.checkKey(key);
            p.add(key);
        }
        return new DatabaseReference(database, p);
    }

    public DatabaseReference push() {
        return child(PushIds.next());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, path.subList(0, path.size() - 1));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(database, Collections.emptyList());
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    // ---- writes ----

    public Task<Void> setValue(Object value) {
        return write(Collections.singletonMap(Collections.<String>emptyList(), value), null);
    }

    public void setValue(Object value, CompletionListener listener) {
        write(Collections.singletonMap(Collections.<String>emptyList(), value), listener);
    }

    /**
     * The priority is ignored, unlike Firebase, which stores it with the value.
     */
    public Task<Void> setValue(Object value, Object priority) {
        return setValue(value);
    }

    public void setValue(Object value, Object priority, CompletionListener listener) {
        setValue(value, listener);
    }

    /**
     * The priority argument is ignored, unlike Firebase, which saves it at this location.
     */
    public Task<Void> setPriority(Object priority) {
        return write(Collections.emptyMap(), null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return write(paths(update), null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        write(paths(update), listener);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(CompletionListener listener) {
        setValue(null, listener);
    }

    private static Map<List<String>, Object> paths(Map<String, Object> update) {
        Map<List<String>, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            List<String> p = FirebaseDatabase.split(e.getKey());
            for (String key : p) {
                Values.checkKey(key);
            }
            out.put(p, e.getValue());
        }
        return out;
    }

    /**
     * The returned task is already successful when it is handed back. A failed store write is
     * thrown from the call, or, when a listener is given, reported to it as a DatabaseError.
     * Firebase instead completes or fails the task when the server answers.
     */
    private Task<Void> write(Map<List<String>, Object> values, CompletionListener listener) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        DatabaseError error = null;
        try {
            database.store().write(path, values);
        } catch (DatabaseException e) {
            if (listener == null) {
                throw e;
            }
            error = DatabaseError.fromException(e);
        }
        final DatabaseError result = error;
        database.store().post(() -> {
            if (listener != null) {
                listener.onComplete(result, this);
            }
        });
        done.setResult(null);
        return done.getTask();
    }

    public void runTransaction(Transaction.Handler handler) {
        runTransaction(handler, true);
    }

    /**
     * fireLocalEvents is ignored, unlike Firebase, where false holds back local events for
     * intermediate transaction states.
     */
    public void runTransaction(Transaction.Handler handler, boolean fireLocalEvents) {
        Object[] value = new Object[1];
        DatabaseError error = null;
        boolean committed = false;
        try {
            committed = Boolean.TRUE.equals(database.store().transact(path, handler, value));
        } catch (RuntimeException e) {
            error = DatabaseError.fromException(e);
        }
        final DatabaseError err = error;
        final boolean ok = committed;
        final DataSnapshot snap = err == null ? new DataSnapshot(this, value[0], false) : null;
        database.store().post(() -> handler.onComplete(err, ok, snap));
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(this);
    }

    public static void goOffline() {
        FirebaseDatabase.getInstance().goOffline();
    }

    public static void goOnline() {
        FirebaseDatabase.getInstance().goOnline();
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(database.url);
        for (String key : path) {
            s.append('/').append(android.net.Uri.encode(key));
        }
        return path.isEmpty() ? s.append('/').toString() : s.toString();
    }

    /** Push keys: 8 characters of the time in ms, then 12 random ones, in an alphabet whose ASCII order
     *  matches the digit order, so keys sort by creation time (same-ms keys by an incremented tail). */
    static final class PushIds {
        private static final String DIGITS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
        private static final SecureRandom RANDOM = new SecureRandom();
        private static long lastTime;
        private static final int[] tail = new int[12];

        static synchronized String next() {
            long now = System.currentTimeMillis();
            if (now == lastTime) {
                int i = tail.length - 1;
                while (i >= 0 && tail[i] == 63) {
                    tail[i--] = 0;
                }
                if (i >= 0) {
                    tail[i]++;
                }
            } else {
                for (int i = 0; i < tail.length; i++) {
                    tail[i] = RANDOM.nextInt(64);
                }
                lastTime = now;
            }
            char[] id = new char[20];
            long t = now;
            for (int i = 7; i >= 0; i--) {
                id[i] = DIGITS.charAt((int) (t % 64));
                t /= 64;
            }
            for (int i = 0; i < tail.length; i++) {
                id[8 + i] = DIGITS.charAt(tail[i]);
            }
            return new String(id);
        }
    }
}
