package unnamed;

/**
 * The state a StateListener is told about when it changes.
 */
public final class StateChange {
}
