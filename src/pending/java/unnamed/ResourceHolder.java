/*
 * Groups a source key, an item list that is always the immutable empty list, and a data cache. The
 * constructor rejects a null key or cache through CoroutineUtils.checkNotNull.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ResourceHolder
{
    public final TypefaceHolder dataCache;
    public final List items;
    public final SourceKey key;
    
    public ResourceHolder(final SourceKey key, final TypefaceHolder dataCache) {
        final List empty = Collections.EMPTY_LIST;
        CoroutineUtils.checkNotNull(key, "Argument must not be null");
        this.key = key;
        CoroutineUtils.checkNotNull(empty, "Argument must not be null");
        this.items = empty;
        CoroutineUtils.checkNotNull(dataCache, "Argument must not be null");
        this.dataCache = dataCache;
    }
}
