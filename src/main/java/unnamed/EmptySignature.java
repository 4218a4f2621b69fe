/*
 * Digest contributor that feeds no bytes, so hashing it leaves the digest unchanged; one shared
 * INSTANCE.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements DigestUpdatable {
  public static final EmptySignature INSTANCE =
      new EmptySignature();

  @Override
  public final void updateDigest(MessageDigest digest) {
    // No output
  }

  @Override
  public final String toString() {
    return "EmptySignature";
  }
}
