/*
 * Holds process-wide player settings in static fields, so every caller shares one copy; getters
 * read them, and only the Context has a setter here.
 */
package app.player.event;

import android.content.Context;

public class PlayerConfig {

    private static boolean initialized;
    /**
     * Public and directly writable, unlike the other flags, which sit behind getters.
     */
    public static boolean debugMode;
    /**
     * Null until setAppContext is called, so getAppContext returns null to any caller that runs
     * earlier.
     */
    private static Context appContext;
    private static boolean playerEnabled;
    private static boolean downloadEnabled;

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public static boolean isPlayerEnabled() {
        return playerEnabled;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
