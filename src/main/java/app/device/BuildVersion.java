/*
 * Reports whether the device runs API level 26 or later.
 */
package app.device;

import android.os.Build;

public final class BuildVersion {
    public static Boolean cachedFlag = null;

    public static boolean isOreoOrLater() {
        if (Build.VERSION.SDK_INT >= 26) {
            return true;
        }
        return false;
    }
}
