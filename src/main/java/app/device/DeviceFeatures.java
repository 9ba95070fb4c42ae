/*
 * Decides whether the device is a watch, and whether such a watch is supported. Each
 * system-feature lookup is stored in a static Boolean so later calls reuse it. isSupported first
 * calls isWatch, and it checks the cn.google feature only for watches on API 24 or later.
 */
package app.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceFeatures {
    public static Boolean watchCache = null;
    public static Boolean cnGoogleCache = null;
    public static Boolean legacyCache = null;

    @TargetApi(20)
    public static boolean isWatch(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Null means not looked up yet; the first answer is kept even if a later call passes a
        // different context.
        if (watchCache == null) {
            watchCache = packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        return watchCache.booleanValue();
    }

    // true for a watch below API 24, or a cn.google watch below API 26
    @TargetApi(26)
    public static boolean isSupported(Context context) {
        if (!isWatch(context)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            if (cnGoogleCache == null) {
                cnGoogleCache = Boolean.valueOf(context.getPackageManager().hasSystemFeature("cn.google"));
            }
            if (!cnGoogleCache.booleanValue() || BuildVersion.isOreoOrLater()) {
                return false;
            }
        }
        return true;
    }
}
