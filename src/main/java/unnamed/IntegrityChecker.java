/*
 * Builds an immutable report of the app's signing-certificate hash and debuggable flag through the
 * static check method. The hash is uppercase hex of the first signer's certificate. It is read
 * with the signing-certificates API on Android 9 and later, and from the older signatures field
 * before that. Any failure while reading leaves the hash empty.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

/**
 * Reads the SHA-1 of the app's signing certificate and whether the build is debuggable. The
 * result is only reported; no official fingerprint is known to this build, so a release build
 * reads as UNKNOWN.
 */
public final class IntegrityChecker {
    public final IntegrityStatus status;
    public final String sha1;
    public final boolean debuggable;

    private IntegrityChecker(IntegrityStatus status, String sha1, boolean debuggable) {
        this.status = status;
        this.sha1 = sha1;
        this.debuggable = debuggable;
    }

    public static IntegrityChecker check(Context context) {
        // FLAG_DEBUGGABLE is set when the manifest marks the app debuggable, which debug builds
        // normally do.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        String sha1 = "";
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // signingInfo can be null, which leaves signatures null and the hash empty.
                signatures = info.signingInfo != null ? info.signingInfo.getApkContentsSigners() : null;
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures != null && signatures.length > 0) {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // Each byte becomes two uppercase hex digits, so a 20-byte SHA-1 digest yields
                    // 40 characters.
                    hex.append(String.format("%02X", b));
                }
                sha1 = hex.toString();
            }
        } catch (Exception ignored) {
        }
        // Only DEBUGGABLE_UNEXPECTED or UNKNOWN is returned here; the hash never affects the
        // status.
        IntegrityStatus status = debuggable ? IntegrityStatus.DEBUGGABLE_UNEXPECTED : IntegrityStatus.UNKNOWN;
        return new IntegrityChecker(status, sha1, debuggable);
    }
}
