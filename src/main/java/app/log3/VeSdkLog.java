/*
 * Logs through CompatHelper under a tag prefix; with level 1 and mask 3, 1 & 3 is nonzero, so
 * debug messages are emitted.
 */
package app.log3;

import app.compat.CompatHelper;

public class VeSdkLog {
    private static byte level = 1;
    private static byte levelMask = 3;
    private static String tagPrefix = "VESDK-";

    public static void debug(String tag, String message) {
        if ((level & levelMask) != 0) {
            CompatHelper.logDebug(tagPrefix + tag, message);
        }

    }
}
