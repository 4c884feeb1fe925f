/*
 * Debug logging gated by the public static debugEnabled flag, which starts false. When the flag is
 * set, messages go to CompatHelper under the tag with a "SimKit-" prefix.
 */
package com.ss.android.ugc.aweme.simkit;

import app.compat.CompatHelper;

public class SimKitLog {
    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            CompatHelper.logPlain("SimKit-" + tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            CompatHelper.logDebug("SimKit-" + tag, msg);
        }
    }

    public static boolean debugEnabled = false;
}
