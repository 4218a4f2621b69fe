package unnamed;

public interface ValueSource extends ValueSourceBase {
    /**
     * Supplies a value; callers must cast the returned Object themselves.
     */
    Object getValue();
}
