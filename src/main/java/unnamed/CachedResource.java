/*
 * Exposes a resource with its class and size, so holders can track memory without knowing its
 * concrete type.
 */
package unnamed;

/** A loaded image resource held by the image loader: its value, class and size; recycled when released. */
public interface CachedResource {
    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
