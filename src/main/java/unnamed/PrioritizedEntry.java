/*
 * Holds a string key and value ranked for sorting. compareTo orders by ascending priority and
 * breaks ties by ascending order.
 */
package unnamed;

public final class PrioritizedEntry implements Comparable {
    public final int priority;
    public final int order;
    public final String key;
    public final String value;

    public PrioritizedEntry(int priority, int order, String key, String value) {
        this.priority = priority;
        this.order = order;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        PrioritizedEntry other = (PrioritizedEntry) obj;
        int diff = this.priority - other.priority;
        // For example, priorities 2 and 2 with orders 5 and 3 give 2, so this entry sorts after
        // the other.
        return diff == 0 ? (this.order - other.order) : diff;
    }
}
