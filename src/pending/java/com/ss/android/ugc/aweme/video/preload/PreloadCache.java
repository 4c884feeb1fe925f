/*
 * Static helpers that forward calls to a PreloadChecker or return fixed values, and a factory that
 * picks which preload manager implementation to build. Selection goes through AbTestConfig and the
 * config from PlayerConfigHolder; the chosen class is instantiated by name through
 * CacheItem.create and cast to PreloadChecker.
 */
package com.ss.android.ugc.aweme.video.preload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import loader.CacheItem;

import app.prefs.AbTestConfig;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

public final class PreloadCache {
    /**
     * Returns false regardless of the checker; getManagerSize and getManagerStatus likewise return
     * the constants -1 and 0.
     */
    public static boolean isManagerReady(@Nullable final PreloadChecker preloadChecker) {
        return false;
    }

    public static long getManagerSize(@Nullable final PreloadChecker preloadChecker, @Nullable final String s, @Nullable final String s2) {
        return -1L;
    }

    public static int getManagerCount(@Nullable final PreloadChecker preloadChecker, @Nullable final PlayerConfig playerConfig) {
        return preloadChecker.getPreloadState(playerConfig);
    }

    public static int getManagerStatus(@Nullable final PreloadChecker preloadChecker) {
        return 0;
    }

    /**
     * Forwards with the DEFAULT resource scene, so callers cannot pick a scene through this
     * helper.
     */
    public static boolean isPreloadable(@Nullable final PreloadChecker preloadChecker, @NonNull final PlayerConfig playerConfig, final int n) {
        return preloadChecker.preloadWithScene(playerConfig, n, ResourceScene.Scenes.DEFAULT);
    }

    public static boolean preloadWithParams(@Nullable final PreloadChecker preloadChecker, @NonNull final PlayerConfig playerConfig, final int n, @NonNull final ResourceScene resourceScene) {
        return preloadChecker.preload(playerConfig, n, resourceScene, null);
    }

    public static boolean preloadWithCallback(@Nullable final PreloadChecker preloadChecker, @NonNull final PlayerConfig playerConfig, final int n, @NonNull final ResourceScene resourceScene, final IPreloadManager.PreloadParams preloadParams) {
        // Forwards the params and fills the remaining four preloadWithItems arguments with null,
        // 0, null, 0.
        return preloadChecker.preloadWithItems(playerConfig, n, resourceScene, preloadParams, null, 0, null, 0);
    }

    /**
     * Checked in order: manager type 1 selects the async manager before either D-video flag is
     * read. Otherwise the config experiment or AbTestConfig flag selects DVideoPreloadManager, and
     * anything else yields VideoPreloadManager.
     */
    public static PreloadChecker createManager() {
        if (AbTestConfig.INSTANCE.getPreloadManagerType() == 1) {
            return (PreloadChecker) CacheItem.create("com.ss.android.ugc.aweme.video.preload.VideoPreloadManagerAsync");
        }
        if (PlayerConfigHolder.getInstance().getConfig().getExperiment().enableDVideoPreload() || AbTestConfig.isDVideoPreloadEnabled()) {
            return (PreloadChecker) CacheItem.create("com.ss.android.ugc.aweme.video.preload.DVideoPreloadManager");
        }
        return (PreloadChecker) CacheItem.create("com.ss.android.ugc.aweme.video.preload.VideoPreloadManager");
    }
}
