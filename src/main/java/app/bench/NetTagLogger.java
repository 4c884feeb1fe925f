/*
 * Writes two fixed log lines under the same tag: a plain getNetTag entry, then an error entry
 * saying the net tag is null.
 */
package app.bench;

import app.compat.CompatHelper;

import java.util.Map;

public class NetTagLogger {
    public static void logNetTag(Map<String, String> tags) {
        CompatHelper.logPlain("ByteBench NetTagCenter", "getNetTag");
        CompatHelper.logError("ByteBench NetTagCenter", "getNetTag is null");
    }
}
