package unnamed;

/**
 * Base class of SettingsHolder; it holds only what its subclasses use.
 */
public abstract class SettingsResult {
}
