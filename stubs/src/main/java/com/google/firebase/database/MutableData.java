// Stand-in for com.google.firebase.database.MutableData (Firebase Realtime Database, not served here):
// the value a transaction handler reads and changes; children share one root.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MutableData {
    private final Object[] root;
    private final List<String> path;

    MutableData(Object value) {
        this(new Object[] {value}, Collections.emptyList());
    }

    private MutableData(Object[] root, List<String> path) {
        this.root = root;
        this.path = path;
    }

    Object storedValue() {
        Object v = root[0];
        for (String key : path) {
            v = Values.child(v, key);
        }
        return v;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Object getValue() {
        return Values.toPlain(storedValue());
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.convert(storedValue(), valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        return Values.convert(storedValue(), t.type());
    }

    public void setValue(Object value) {
        root[0] = Store.with(root[0], path, 0, Values.toStore(value, storedValue()));
    }

    /**
     * Always null in this stub, unlike Firebase, which returns the priority at this location.
     */
    public Object getPriority() {
        return null;
    }

    public void setPriority(Object priority) {
        // Priorities are not kept.
    }

    public MutableData child(String p) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(p));
        return new MutableData(root, childPath);
    }

    public boolean hasChild(String p) {
        return child(p).storedValue() != null;
    }

    public boolean hasChildren() {
        return storedValue() instanceof Map;
    }

    public long getChildrenCount() {
        Object v = storedValue();
        return v instanceof Map ? ((Map<?, ?>) v).size() : 0;
    }

    public Iterable<MutableData> getChildren() {
        List<MutableData> out = new ArrayList<>();
        Object v = storedValue();
        if (v instanceof Map) {
            List<String> keys = new ArrayList<>();
            for (Object k : ((Map<?, ?>) v).keySet()) {
                keys.add((String) k);
            }
            keys.sort(Query::compareKeys);
            for (String k : keys) {
                out.add(child(k));
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return "MutableData { key = " + getKey() + ", value = " + storedValue() + " }";
    }
}
