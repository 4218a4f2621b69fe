package unnamed;

/**
 * Base class of UpdateDeleteStatement; it holds only what its subclasses use.
 */
public abstract class StatementWrapper {
}
