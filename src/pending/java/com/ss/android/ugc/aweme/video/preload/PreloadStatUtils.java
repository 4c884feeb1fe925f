/*
 * Static statistics helpers over an IPreloadManager. Two of them forward a BitRateModel's URL key
 * to the manager; the rest return fixed values (-1, 0 or false) whatever they are given.
 */
package com.ss.android.ugc.aweme.video.preload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

public final class PreloadStatUtils {
    public static long getCachedSize(@Nullable final IPreloadManager preloadManager, @Nullable final String s, @Nullable final String s2) {
        return -1L;
    }

    public static long getPreloadedSize(@Nullable final IPreloadManager preloadManager, @Nullable final PlayerConfig playerConfig) {
        return -1L;
    }

    public static int getPreloadCount(@Nullable final IPreloadManager preloadManager) {
        return 0;
    }

    /**
     * A null model yields -1 before the manager is touched. Otherwise the result comes from
     * getCachedBytes on the model's URL key, and the boolean is ignored.
     */
    public static long getCachedBytes(@Nullable final IPreloadManager preloadManager, final BitRateModel bitRateModel, final boolean b) {
        if (bitRateModel == null) {
            return -1L;
        }
        return preloadManager.getCachedBytes(bitRateModel.getUrlKey());
    }

    /**
     * Same shape as getCachedBytes: -1 for a null model, otherwise the manager's loaded-byte count
     * for the URL key.
     */
    public static long getLoadedBytes(@Nullable final IPreloadManager preloadManager, final BitRateModel bitRateModel, final boolean b) {
        if (bitRateModel == null) {
            return -1L;
        }
        return preloadManager.getLoadedBytes(bitRateModel.getUrlKey());
    }

    public static boolean isPreloadAllowed(@Nullable final IPreloadManager preloadManager, @NonNull final PlayerConfig playerConfig, final int n) {
        return false;
    }
}
