// Part of the stand-in for the Firebase Realtime Database (not served here): the in-process tree of
// values, kept as JSON in a file under the app's files dir, with the registered listeners. Every
// write replaces the nodes along its path (old snapshots stay valid), is saved, and is followed by
// the events of every listener whose query result changed, posted on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

final class Store {
    /** One registered listener with the query result it last reported. */
    static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        volatile boolean active = true;
        Object lastValue;
        LinkedHashMap<String, Object> lastChildren;

        Registration(Query query, ValueEventListener v, ChildEventListener c) {
            this.query = query;
            this.valueListener = v;
            this.childListener = c;
        }
    }

    private final File file;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private Object root;

    Store(File file) {
        this.file = file;
        this.root = load(file);
    }

    // ---- reading ----

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = Values.child(node, key);
        }
        return node;
    }

    /** The value a query selects: the node itself, or its children filtered, ordered and limited. */
    synchronized Object evaluate(Query q) {
        Object node = get(q.path);
        if (!q.isFiltered() || !(node instanceof Map)) {
            return node;
        }
        return q.select((Map<?, ?>) node);
    }

    // ---- writing ----

    /** Sets each path (relative to {@code base}) to its value in one step, then saves and fires events. */
    void write(List<String> base, Map<List<String>, Object> values) {
        synchronized (this) {
            for (Map.Entry<List<String>, Object> e : values.entrySet()) {
                List<String> path = new ArrayList<>(base);
                path.addAll(e.getKey());
                Object stored = Values.toStore(e.getValue(), get(path));
                root = with(root, path, 0, stored);
            }
            save();
            dispatch(base);
        }
    }

    /** Runs a transaction handler against the current value at {@code path}; returns the committed snapshot or null. */
    synchronized Object transact(List<String> path, Transaction.Handler handler, Object[] committedValue) {
        // The handler runs exactly once, on the local value, and is never retried. Firebase may
        // call doTransaction several times, including with a stale or null value, until the server
        // accepts the result.
        MutableData data = new MutableData(get(path));
        Transaction.Result result = handler.doTransaction(data);
        if (result == null || !result.isSuccess()) {
            committedValue[0] = get(path);
            return Boolean.FALSE;
        }
        Object stored = result.data().storedValue();
        root = with(root, path, 0, stored);
        save();
        dispatch(path);
        committedValue[0] = stored;
        return Boolean.TRUE;
    }

    static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        String key = path.get(i);
        Object child = with(copy.get(key), path, i + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    // ---- listeners ----

    void addValueListener(Query q, ValueEventListener l, boolean once) {
        Object value = evaluate(q);
        final DataSnapshot snap = new DataSnapshot(q.getRef(), value, q.isFiltered());
        if (once) {
            post(() -> l.onDataChange(snap));
            return;
        }
        synchronized (this) {
            Registration r = new Registration(q, l, null);
            r.lastValue = evaluate(q);
            registrations.add(r);
            final DataSnapshot first = new DataSnapshot(q.getRef(), r.lastValue, q.isFiltered());
            post(() -> {
                if (r.active) {
                    l.onDataChange(first);
                }
            });
        }
    }

    void addChildListener(Query q, ChildEventListener l) {
        synchronized (this) {
            Registration r = new Registration(q, null, l);
            r.lastChildren = new LinkedHashMap<>();
            registrations.add(r);
            diffChildren(r, children(q));
        }
    }

    void remove(Object listener) {
        for (Registration r : registrations) {
            if (r.valueListener == listener || r.childListener == listener) {
                r.active = false;
                registrations.remove(r);
            }
        }
    }

    private LinkedHashMap<String, Object> children(Query q) {
        Object value = evaluate(q);
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            List<String> keys = new ArrayList<>();
            for (Object k : m.keySet()) {
                keys.add((String) k);
            }
            if (!q.isFiltered()) {
                keys.sort(Query::compareKeys);
            }
            for (String k : keys) {
                out.put(k, m.get(k));
            }
        }
        return out;
    }

    private void dispatch(List<String> changed) {
        for (Registration r : registrations) {
            List<String> p = r.query.path;
            if (!startsWith(p, changed) && !startsWith(changed, p)) {
                continue;
            }
            // This class only ever posts onDataChange, while Firebase also calls onCancelled, for
            // example when the server denies a read.
            if (r.valueListener != null) {
                Object value = evaluate(r.query);
                if (!Objects.equals(value, r.lastValue)) {
                    r.lastValue = value;
                    final DataSnapshot snap = new DataSnapshot(r.query.getRef(), value, r.query.isFiltered());
                    post(() -> {
                        if (r.active) {
                            r.valueListener.onDataChange(snap);
                        }
                    });
                }
            } else {
                diffChildren(r, children(r.query));
            }
        }
    }

    /** Posts removed / added / moved / changed child events turning r.lastChildren into {@code now}. */
    private void diffChildren(Registration r, LinkedHashMap<String, Object> now) {
        DatabaseReference ref = r.query.getRef();
        ChildEventListener l = r.childListener;
        List<String> current = new ArrayList<>(r.lastChildren.keySet());
        for (Iterator<String> it = current.iterator(); it.hasNext(); ) {
            String key = it.next();
            if (!now.containsKey(key)) {
                it.remove();
                final DataSnapshot gone = new DataSnapshot(ref.child(key), r.lastChildren.get(key), false);
                post(() -> {
                    if (r.active) {
                        l.onChildRemoved(gone);
                    }
                });
            }
        }
        // Events are posted child by child in the new order, and a child's changed event comes
        // ahead of its moved event. For one update, Firebase instead raises all removed events,
        // then added, then moved, then changed events.
        int i = 0;
        String prev = null;
        for (Map.Entry<String, Object> e : now.entrySet()) {
            String key = e.getKey();
            final String prevKey = prev;
            final DataSnapshot snap = new DataSnapshot(ref.child(key), e.getValue(), false);
            int at = current.indexOf(key);
            if (at < 0) {
                current.add(i, key);
                post(() -> {
                    if (r.active) {
                        l.onChildAdded(snap, prevKey);
                    }
                });
            } else {
                boolean changed = !Objects.equals(r.lastChildren.get(key), e.getValue());
                if (changed) {
                    post(() -> {
                        if (r.active) {
                            l.onChildChanged(snap, prevKey);
                        }
                    });
                }
                if (at != i) {
                    current.remove(at);
                    current.add(i, key);
                    post(() -> {
                        if (r.active) {
                            l.onChildMoved(snap, prevKey);
                        }
                    });
                }
            }
            prev = key;
            i++;
        }
        r.lastChildren = now;
    }

    void post(Runnable r) {
        main.post(r);
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    // ---- persistence ----

    private void save() {
        if (file == null) {
            return;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                Object json = root instanceof Map ? toJson(root) : new JSONObject();
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("rename failed: " + file);
            }
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Could not save the local database to " + file, e);
        }
    }

    private static Object toJson(Object v) throws JSONException {
        if (!(v instanceof Map)) {
            return v;
        }
        JSONObject o = new JSONObject();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            o.put((String) e.getKey(), toJson(e.getValue()));
        }
        return o;
    }

    private static Object load(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return fromJson(new JSONObject(text));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Could not read the local database " + file, e);
        }
    }

    private static Object fromJson(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> m = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                Object child = fromJson(o.get(k));
                if (child != null) {
                    m.put(k, child);
                }
            }
            return m.isEmpty() ? null : m;
        }
        if (v instanceof Number) {
            return Values.number((Number) v);
        }
        return v == JSONObject.NULL ? null : v;
    }
}
