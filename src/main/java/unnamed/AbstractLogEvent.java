package unnamed;

/**
 * Base class of LogEvent; it holds only what its subclasses use.
 */
public abstract class AbstractLogEvent {
}
