package unnamed;

/**
 * Base class of ActivityResultLaunchHelper; it holds only what its subclasses use.
 */
public abstract class ResultLauncher {
    public abstract void launch(Object input);
}
