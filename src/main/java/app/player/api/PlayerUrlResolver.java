/*
 * Single-method contract that maps a VideoUrlModel to a URL string.
 */
package app.player.api;

import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel;

public interface PlayerUrlResolver {
    String resolveUrl(VideoUrlModel model);
}
