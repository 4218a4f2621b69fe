/*
 * Declares one method that adds the implementer's data to a MessageDigest the caller supplies.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Type implemented by EmptySignature; it declares only what its implementations use.
 */
public interface DigestUpdatable {
    void updateDigest(MessageDigest digest);
}
