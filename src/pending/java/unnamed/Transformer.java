/*
 * Declares one operation mapping a cached resource and schema to a resource.
 */
package unnamed;

public interface Transformer {
    CachedResource transform(CachedResource cachedResource, MessageSchema compiledGraph);
}
