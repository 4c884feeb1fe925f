/*
 * Static counterparts of SrSceneFilter's three checks; each ignores the filter and its inputs,
 * with checkAllowed and checkAllowedKey returning false and checkAllowedFor returning true.
 */
package app.player.api;

import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel;

public final class PlaybackPolicyUtil {
    public static boolean checkAllowed(SrSceneFilter filter, VideoUrlModel model) {
        return false;
    }
    public static boolean checkAllowedFor(SrSceneFilter filter, VideoUrlModel model, String scene) {
        return true;
    }
    public static boolean checkAllowedKey(SrSceneFilter filter, String key) {
        return false;
    }
}
