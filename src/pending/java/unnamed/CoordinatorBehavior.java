package unnamed;

/**
 * Base class of ViewOffsetBehavior; it holds only what its subclasses use.
 */
public abstract class CoordinatorBehavior {
}
