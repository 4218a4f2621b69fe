package unnamed;

/**
 * Base class of ConfigHolder5; it holds only what its subclasses use.
 */
public abstract class ConfigHolderBase {
}
