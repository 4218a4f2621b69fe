package unnamed;

/**
 * Наследник BaseEntry без дополнительных полей
 */
public final class ExtendedEntry extends BaseEntry {
    /**
     * All state lives in BaseEntry, and the arguments are passed through unchanged.
     */
    public ExtendedEntry(String label, int first, int second) {
        super(label, first, second);
    }
}
