package it.evroza.xpay.Utils;

import android.os.Build;

import java.io.File;

public final class RootUtils {

    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
    };

    /**
     * True when the build is signed with test keys or an su binary is on a system path.
     */
    public static boolean isDeviceRooted() {
        // Build.TAGS can be null, so it is checked before contains.
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        // Returns true on the first path found, so the order of SU_PATHS only affects how many
        // files are checked.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
