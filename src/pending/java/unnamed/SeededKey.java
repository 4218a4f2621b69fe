/*
 * Cache key that pairs another key with an int seed, so one underlying key can yield distinct
 * cache entries.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class SeededKey implements CacheKey {
    public final CacheKey key;
    public final int seed;

    public SeededKey(int seed, CacheKey key) {
        this.seed = seed;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // The seed follows the wrapped key's bytes as four big-endian bytes; for example, seed 1
        // adds 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(seed).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SeededKey) {
            SeededKey other = (SeededKey) o;
            // Both the seed and the wrapped key must match, the same two values that hashCode
            // combines.
            return seed == other.seed && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtils.combineHash(seed, key);
    }
}
