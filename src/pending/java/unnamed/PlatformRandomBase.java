package unnamed;

import java.util.Random;

/**
 * Base class of RandomProvider; it holds only what its subclasses use.
 */
public abstract class PlatformRandomBase {
    public abstract Random getRandom();
}
