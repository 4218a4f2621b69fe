// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served here):
// an immutable view of a stored value at a reference.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;
    private final boolean ordered;

    /** {@code ordered}: the value's children are already in a query's order (else: key order). */
    DataSnapshot(DatabaseReference ref, Object value, boolean ordered) {
        this.ref = ref;
        this.value = value;
        this.ordered = ordered;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return Values.toPlain(value);
    }

    /**
     * The flag is ignored, unlike Firebase, where true adds stored priorities to the returned
     * value.
     */
    public Object getValue(boolean useExportFormat) {
        return getValue();
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.convert(value, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        return Values.convert(value, t.type());
    }

    /**
     * Always null in this stub, unlike Firebase, which returns the priority stored at this
     * location.
     */
    public Object getPriority() {
        return null;
    }

    public DataSnapshot child(String path) {
        Object v = value;
        for (String key : FirebaseDatabase.split(path)) {
            v = Values.child(v, key);
        }
        return new DataSnapshot(ref.child(path), v, false);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return value instanceof Map;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            List<String> keys = new ArrayList<>();
            for (Object k : m.keySet()) {
                keys.add((String) k);
            }
            if (!ordered) {
                keys.sort(Query::compareKeys);
            }
            for (String k : keys) {
                out.add(new DataSnapshot(ref.child(k), m.get(k), false));
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
