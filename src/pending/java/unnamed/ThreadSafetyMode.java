/*
 * Three thread-safety modes; getEntries returns one list, built once from values().
 */
package unnamed;

public enum ThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private static final EntryList ENTRIES = EntryListFactory.create(values());

    public static EntryList getEntries() {
        return ENTRIES;
    }
}
