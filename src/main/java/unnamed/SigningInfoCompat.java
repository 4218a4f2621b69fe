/*
 * Static one-line delegates to the platform's signing and version queries on PackageInfo,
 * PackageManager and SigningInfo; each returns the platform result unchanged.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

/** Thin wrappers around the platform's package signing APIs. */
public abstract class SigningInfoCompat {
  /**
   * Returns the full 64-bit version code, with the major version in the upper 32 bits.
   */
  public static long getLongVersion(PackageInfo pkg) {
    return pkg.getLongVersionCode();
  }

  /**
   * type selects how certificate is encoded, e.g. PackageManager.CERT_INPUT_SHA256 for a digest.
   */
  public static boolean hasSigningCertificate(PackageManager pm, String callingPackage, byte[] certificate, int type) {
    return pm.hasSigningCertificate(callingPackage, certificate, type);
  }

  public static boolean hasMultipleSigners(SigningInfo info) {
    return info.hasMultipleSigners();
  }

  public static Signature[] getApkSigners(SigningInfo info) {
    return info.getApkContentsSigners();
  }

  public static Signature[] getSigningHistory(SigningInfo info) {
    return info.getSigningCertificateHistory();
  }
}
