/*
 * Abstract factory that creates an object of a given class.
 */
package unnamed;

/**
 * Base class of UnsafeInstanceAllocator; it holds only what its subclasses use.
 */
public abstract class InstanceAllocator {
    public abstract Object newInstance(Class cls);
}
