package unnamed;

/**
 * Common parent type of the listeners that StateListener-style controllers accept.
 */
public interface BaseListener {
}
