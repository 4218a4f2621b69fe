package unnamed;

/**
 * Base class of ConfigFetchErrorLogger; it holds only what its subclasses use.
 */
public abstract class SuspendLambdaBase {
}
