package unnamed;

/** The base type of the value sources (ValueSource); it declares nothing of its own. */
public interface ValueSourceBase {
}
