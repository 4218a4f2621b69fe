package unnamed;

/**
 * Base class of CollectSuspendLambda, SeekPositionHandler; it holds only what its subclasses use.
 */
public abstract class CollectorSlot {
}
