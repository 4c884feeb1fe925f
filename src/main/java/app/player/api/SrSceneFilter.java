/*
 * Allow checks for a VideoUrlModel, for the same model within a named scene, or for a bare key.
 */
package app.player.api;

import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel;

public interface SrSceneFilter {
    boolean isAllowedFor(VideoUrlModel model, String scene);
    boolean isAllowed(VideoUrlModel model);
    boolean isAllowedKey(String key);
}
