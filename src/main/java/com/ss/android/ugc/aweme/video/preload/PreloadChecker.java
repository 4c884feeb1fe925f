package com.ss.android.ugc.aweme.video.preload;

/**
 * What the preloader answers about a video's cache; the preloader types are the engines that can
 * fetch ahead.
 */
public interface PreloadChecker {
    enum PreloaderType {
        MediaLoader,
        VideoCache
    }

    /** Stops the preloads that are queued or running. */
    void cancelPreload();
}
