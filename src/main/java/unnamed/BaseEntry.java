package unnamed;

/**
 * Base class of ExtendedEntry; it holds only what its subclasses use.
 */
public abstract class BaseEntry {
    public String label;
    public int first;
    public int second;

    public BaseEntry(String label, int first, int second) {
        this.label = label;
        this.first = first;
        this.second = second;
    }

}
