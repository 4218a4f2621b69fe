/*
 * Weak reference to a cached value, registered with a queue so its collection can be noticed, that
 * keeps the key and the cacheable flag after the value is gone.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceWeakReference extends WeakReference<CacheValue> {
  public final CacheKey key;

  public BitmapResource resource;

  public final boolean isCacheable;

  public ResourceWeakReference(
      CacheKey key,
      CacheValue referent,
      ReferenceQueue<? super CacheValue> queue) {
    super(referent, queue);
    CoroutineUtils.checkNotNull(key, "Argument must not be null");
    this.key = key;
    boolean isCacheable = referent.isCacheable;
    this.resource = null;
    this.isCacheable = isCacheable;
  }
}
