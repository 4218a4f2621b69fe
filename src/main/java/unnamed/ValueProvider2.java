package unnamed;

/**
 * Supplies one value on request through getValue, typed only as Object.
 */
public interface ValueProvider2
{

    public abstract Object getValue();
}
