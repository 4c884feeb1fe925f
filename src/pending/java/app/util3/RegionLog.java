/*
 * Forwards messages to CompatHelper.log under a tag, using a fixed default tag when none is given,
 * but only while the private enabled flag is true; that flag starts false.
 */
package app.util3;

import app.compat.CompatHelper;

public class RegionLog {
    private static boolean enabled = false;
    private static String defaultTag = "BDRegionData";

    public static void log(String message) {
        log(defaultTag, message);
    }

    public static void log(String tag, String message) {
        log(tag, message, null);
    }

    public static void log(String tag, String message, Throwable throwable) {
        if (enabled) {
            CompatHelper.log(tag, message, throwable);
        }
    }
}
