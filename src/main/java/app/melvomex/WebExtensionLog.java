/*
 * Static logging helpers that pass each message to CompatHelper under a tag built from the
 * caller's tab name, so every entry carries the webextension prefix.
 */
package app.melvomex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat.CompatHelper;

public class WebExtensionLog {
    public static void logInfo(@NonNull String tab, @NonNull String msg) {
        CompatHelper.logPlain(tag(tab), msg);
    }

    public static void logDebug(@NonNull String tab, @NonNull String msg) {
        CompatHelper.logDebug(tag(tab), msg);
    }

    public static void logError(@NonNull String tab, @NonNull String msg, @Nullable Throwable throwable) {
        CompatHelper.logDebugThrowable(tag(tab), msg, throwable);
    }

    public static void logWarn(@NonNull String tab, @NonNull String msg) {
        CompatHelper.logInfo(tag(tab), msg);
    }

    public static void logVerbose(@NonNull String tab, @NonNull String msg) {
        CompatHelper.logVerbose(tag(tab), msg, null);
    }

    /**
     * Builds the tag. An empty or null tab gives "webextension", "net" gives "webextension_net",
     * and a tab that already starts with "webextension_" is kept as is, so the prefix is never
     * doubled.
     */
    private static String tag(String tab) {
        return (TextUtils.isEmpty(tab) ? "webextension" : (tab.startsWith("webextension_") ? tab : "webextension_" + tab));
    }
}
