/*
 * Computes a SHA-256 fingerprint of the first certificate that signed the installed package and
 * returns it as lowercase hex, or null when the package reports no signers.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** SHA-256 of the app's signing certificate. */
public final class SigningCertificate {
    /** Lowercase hex fingerprint of the first signer, or null when the app has none. */
    public static String sha256(Context context) throws Exception {
        // GET_SIGNING_CERTIFICATES fills info.signingInfo, which exists only from API 28 onward.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
        Signature[] signatures = null;
        if (info.signingInfo != null) {
            signatures = info.signingInfo.getApkContentsSigners();
        }
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        // Only the first signer is hashed; any further signers do not affect the result.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff keeps negative bytes positive, so byte -1 becomes "ff"; two digits
            // per byte make a 64-character string for the 32-byte digest.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
