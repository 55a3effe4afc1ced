package com.norrovel.dating.lib.jni;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * The hash of the app's signing certificate. Its native library is not part of this project,
 * so the hash is computed in Java; 0 when the certificate can't be read.
 */
public class CheckCode {

    private final Context mContext;

    public CheckCode(Context context) {
        mContext = context;
    }

    public int getHash() {
        try {
            Signature[] signatures = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed. A hash that happens to be 0 reads the same as
            // failure.
            return signatures == null || signatures.length == 0 ? 0 : signatures[0].hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
