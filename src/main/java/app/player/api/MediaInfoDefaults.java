/*
 * Static fallback values for MediaSourceInfo fields; each method ignores its argument, returning 0
 * for width and height, null for the string, 0.0f for the float and 0L for the long.
 */
package app.player.api;

import androidx.annotation.Nullable;

public final class MediaInfoDefaults {
    public static int defaultVideoWidth(MediaSourceInfo info) {
        return 0;
    }
    public static int defaultVideoHeight(MediaSourceInfo info) {
        return 0;
    }
    @Nullable
    public static String defaultString(MediaSourceInfo info) {
        return null;
    }
    public static float defaultFloat(MediaSourceInfo info) {
        return 0.0f;
    }
    public static long defaultLong(MediaSourceInfo info) {
        return 0L;
    }
}
