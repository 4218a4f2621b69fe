/*
 * Declares one callback that receives a byte array, a value and a MessageDigest.
 */
package unnamed;

import java.security.MessageDigest;

public interface DigestUpdater {
   void update(byte[] bytes, Object value, MessageDigest digest);
}
