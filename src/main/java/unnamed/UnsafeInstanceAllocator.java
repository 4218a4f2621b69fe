/*
 * Allocator that refuses every request by throwing UnsupportedOperationException, with a message
 * that names the requested class.
 */
package unnamed;

public final class UnsafeInstanceAllocator extends InstanceAllocator {
    @Override
    public final Object newInstance(Class cls) {
        throw new UnsupportedOperationException(ErrorLogger.withClassName(cls, "Cannot allocate "));
    }
}
