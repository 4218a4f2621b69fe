// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served here):
// an immutable description (path, order, bounds, limit) evaluated against the local Store.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    private static final int BY_DEFAULT = 0, BY_KEY = 1, BY_VALUE = 2, BY_CHILD = 3;

    final FirebaseDatabase database;
    final List<String> path;
    private int orderBy = BY_DEFAULT;
    private List<String> orderChild = Collections.emptyList();
    private boolean hasStart, startExclusive, hasEnd, endExclusive;
    private Object startValue, endValue;
    private String startKey, endKey;
    private int limit;
    private boolean limitLast;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    private Query copy() {
        Query q = new Query(database, path);
        q.orderBy = orderBy;
        q.orderChild = orderChild;
        q.hasStart = hasStart;
        q.startExclusive = startExclusive;
        q.startValue = startValue;
        q.startKey = startKey;
        q.hasEnd = hasEnd;
        q.endExclusive = endExclusive;
        q.endValue = endValue;
        q.endKey = endKey;
        q.limit = limit;
        q.limitLast = limitLast;
        return q;
    }

    boolean isFiltered() {
        return orderBy != BY_DEFAULT || hasStart || hasEnd || limit > 0;
    }

    // ---- listening ----

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.store().addValueListener(this, listener, false);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.store().addChildListener(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.store().addValueListener(this, listener, true);
    }

    /**
     * The task is already complete and holds the query evaluated against the local tree, while
     * Firebase may first wait for the server.
     */
    public Task<DataSnapshot> get() {
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        source.setResult(new DataSnapshot(getRef(), database.store().evaluate(this), isFiltered()));
        return source.getTask();
    }

    public void removeEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.store().remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.store().remove(listener);
    }

    public void keepSynced(boolean keepSynced) {
        // Everything is local and always kept.
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    // ---- ordering ----

    public Query orderByChild(String childPath) {
        List<String> p = FirebaseDatabase.split(childPath);
        if (p.isEmpty()) {
            throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
        }
        return ordered(BY_CHILD, p);
    }

    public Query orderByKey() {
        return ordered(BY_KEY, Collections.emptyList());
    }

    public Query orderByValue() {
        return ordered(BY_VALUE, Collections.emptyList());
    }

    public Query orderByPriority() {
        // Priorities are not kept; all are equal, so children fall back to key order.
        return ordered(BY_KEY, Collections.emptyList());
    }

    private Query ordered(int by, List<String> child) {
        if (orderBy != BY_DEFAULT) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        Query q = copy();
        q.orderBy = by;
        q.orderChild = child;
        return q;
    }

    // ---- bounds ----

    public Query startAt(String value) { return start(value, null, false); }
    public Query startAt(double value) { return start(value, null, false); }
    public Query startAt(boolean value) { return start(value, null, false); }
    public Query startAt(String value, String key) { return start(value, key, false); }
    public Query startAt(double value, String key) { return start(value, key, false); }
    public Query startAt(boolean value, String key) { return start(value, key, false); }
    public Query startAfter(String value) { return start(value, null, true); }
    public Query startAfter(double value) { return start(value, null, true); }
    public Query startAfter(boolean value) { return start(value, null, true); }
    public Query startAfter(String value, String key) { return start(value, key, true); }
    public Query startAfter(double value, String key) { return start(value, key, true); }
    public Query startAfter(boolean value, String key) { return start(value, key, true); }
    public Query endAt(String value) { return end(value, null, false); }
    public Query endAt(double value) { return end(value, null, false); }
    public Query endAt(boolean value) { return end(value, null, false); }
    public Query endAt(String value, String key) { return end(value, key, false); }
    public Query endAt(double value, String key) { return end(value, key, false); }
    public Query endAt(boolean value, String key) { return end(value, key, false); }
    public Query endBefore(String value) { return end(value, null, true); }
    public Query endBefore(double value) { return end(value, null, true); }
    public Query endBefore(boolean value) { return end(value, null, true); }
    public Query endBefore(String value, String key) { return end(value, key, true); }
    public Query endBefore(double value, String key) { return end(value, key, true); }
    public Query endBefore(boolean value, String key) { return end(value, key, true); }
    public Query equalTo(String value) { return start(value, null, false).end(value, null, false); }
    public Query equalTo(double value) { return start(value, null, false).end(value, null, false); }
    public Query equalTo(boolean value) { return start(value, null, false).end(value, null, false); }
    public Query equalTo(String value, String key) { return start(value, key, false).end(value, key, false); }
    public Query equalTo(double value, String key) { return start(value, key, false).end(value, key, false); }
    public Query equalTo(boolean value, String key) { return start(value, key, false).end(value, key, false); }

    /**
     * Unlike Firebase, nothing checks the bound's type against the order. After orderByKey,
     * Firebase throws unless the bound is a String with no key name. Here any bound is taken and
     * later compared with keys as String.valueOf(value).
     */
    private Query start(Object value, String key, boolean exclusive) {
        if (hasStart) {
            throw new IllegalArgumentException("Can't call startAt(), startAfter() or equalTo() multiple times");
        }
        Query q = copy();
        q.hasStart = true;
        q.startValue = value instanceof Number ? Values.number((Number) value) : value;
        q.startKey = key;
        q.startExclusive = exclusive;
        return q;
    }

    private Query end(Object value, String key, boolean exclusive) {
        if (hasEnd) {
            throw new IllegalArgumentException("Can't call endAt(), endBefore() or equalTo() multiple times");
        }
        Query q = copy();
        q.hasEnd = true;
        q.endValue = value instanceof Number ? Values.number((Number) value) : value;
        q.endKey = key;
        q.endExclusive = exclusive;
        return q;
    }

    // ---- limits ----

    public Query limitToFirst(int limit) {
        return limited(limit, false);
    }

    public Query limitToLast(int limit) {
        return limited(limit, true);
    }

    private Query limited(int n, boolean last) {
        if (n <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limit > 0) {
            throw new IllegalArgumentException("Can't call limitToLast / limitToFirst on a query with a limit already set");
        }
        Query q = copy();
        q.limit = n;
        q.limitLast = last;
        return q;
    }

    // ---- evaluation (used by Store) ----

    /** The children of {@code node} that this query selects, in its order. */
    LinkedHashMap<String, Object> select(Map<?, ?> node) {
        List<String> keys = new ArrayList<>();
        for (Object k : node.keySet()) {
            keys.add((String) k);
        }
        keys.sort((a, b) -> compareEntries(a, node.get(a), b, node.get(b)));
        List<String> kept = new ArrayList<>();
        for (String k : keys) {
            Object v = node.get(k);
            if (hasStart) {
                int c = compareToBound(k, v, startValue, startKey);
                if (c < 0 || (c == 0 && startExclusive)) {
                    continue;
                }
            }
            if (hasEnd) {
                int c = compareToBound(k, v, endValue, endKey);
                if (c > 0 || (c == 0 && endExclusive)) {
                    continue;
                }
            }
            kept.add(k);
        }
        if (limit > 0 && kept.size() > limit) {
            kept = limitLast ? kept.subList(kept.size() - limit, kept.size()) : kept.subList(0, limit);
        }
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        for (String k : kept) {
            out.put(k, node.get(k));
        }
        return out;
    }

    private Object orderValue(Object v) {
        if (orderBy == BY_VALUE) {
            return v;
        }
        for (String seg : orderChild) {
            v = Values.child(v, seg);
        }
        return v;
    }

    private int compareEntries(String ka, Object va, String kb, Object vb) {
        if (orderBy == BY_VALUE || orderBy == BY_CHILD) {
            int c = compareValues(orderValue(va), orderValue(vb));
            if (c != 0) {
                return c;
            }
        }
        return compareKeys(ka, kb);
    }

    private int compareToBound(String key, Object v, Object boundValue, String boundKey) {
        // With no orderBy, bounds are compared with keys here. So startAt(5.0) is stored as 5 and
        // starts at the key "5". Firebase orders by priority by default and compares bounds with
        // priorities instead.
        if (orderBy != BY_VALUE && orderBy != BY_CHILD) {
            return compareKeys(key, String.valueOf(boundValue));
        }
        int c = compareValues(orderValue(v), boundValue);
        return c != 0 || boundKey == null ? c : compareKeys(key, boundKey);
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (Boolean.FALSE.equals(v)) return 1;
        if (Boolean.TRUE.equals(v)) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** Value order: null, false, true, numbers ascending, strings lexicographically, objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (ra == 3) {
            if (a instanceof Long && b instanceof Long) {
                return Long.compare((Long) a, (Long) b);
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (ra == 4) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    /** Key order: keys that are 32-bit integers first, numerically; then the rest lexicographically. */
    static int compareKeys(String a, String b) {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) {
            int c = Integer.compare(ia, ib);
            return c != 0 ? c : Integer.compare(a.length(), b.length());
        }
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static Integer intKey(String k) {
        if (!k.matches("-?(0|[1-9][0-9]{0,9})") || k.equals("-0")) {
            return null;
        }
        long v = Long.parseLong(k);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Query) || o.getClass() != getClass()) {
            return false;
        }
        Query q = (Query) o;
        return q.database == database && q.path.equals(path) && Arrays.equals(spec(), q.spec());
    }

    @Override
    public int hashCode() {
        return path.hashCode() * 31 + Arrays.hashCode(spec());
    }

    private Object[] spec() {
        return new Object[] {orderBy, orderChild, hasStart, startExclusive, startValue, startKey,
                hasEnd, endExclusive, endValue, endKey, limit, limitLast};
    }
}
