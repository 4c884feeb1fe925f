/*
 * Static helper; getFallbackUrl ignores its argument and returns null.
 */
package app.player.api;

import androidx.annotation.Nullable;

public final class PlayerUrlUtil {
    @Nullable
    public static String getFallbackUrl(VideoUrlInfo info) {
        return null;
    }
}
