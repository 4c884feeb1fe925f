/*
 * Extends PreloadChecker, redeclaring cancelPreload and adding preloading of media items with an
 * int mode.
 */
package app.player.api;

import com.ss.android.ugc.aweme.video.preload.PreloadChecker;

import java.util.List;

public interface PreloadablePlayer extends PreloadChecker {
    @Override
    void cancelPreload();
    void preloadVideos(List<MediaSourceInfo> items, int mode);
}
