/*
 * Contract for a video preload engine. It covers eligibility checks, starting single or list
 * preloads, cancelling and releasing, cache and download size queries, and building play URLs.
 * Callers identify media through PlayerConfig, BitRateModel or plain key strings. PreloadStatUtils
 * and PreloadManagerFactory work in terms of this type.
 */
package com.ss.android.ugc.aweme.video.preload;

import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import player.config.PreloadItem;

import java.util.List;
import java.util.Map;

public interface IPreloadManager
{
    boolean canPreload(@Nullable final PlayerConfig p0);
    
    boolean canPreloadAll(@Nullable final List<PlayerConfig> p0, final int p1);
    
    void cancelAll();
    
    long getCacheSize(@Nullable final String p0, @Nullable final String p1);
    
    long getCachedBytes(@Nullable final String p0);
    
    String getCacheDir();
    
    long getDownloadedSize(final BitRateModel bitRateModel, final boolean p1);
    
    long getLoadedBytes(@Nullable final String p0);
    
    long getLoadedSize(final BitRateModel bitRateModel, final boolean p1);
    
    int getMaxCount();
    
    String getPlayUrl(final PlayerConfig p0, final String p1, final String[] p2);
    
    long getPreloadedSize(@Nullable final PlayerConfig p0);
    
    int getPreloadState(final PlayerConfig p0);
    
    List<PreloadItem> getPreloadTasks(final PlayerConfig playerConfig);
    
    boolean isCached(@Nullable final PlayerConfig p0);
    
    boolean isEnabled();
    
    boolean isPreloaded(@Nullable final PlayerConfig p0, final int p1);
    
    boolean isRunning();
    
    /**
     * Takes the config, an int, the scene the preload serves and optional PreloadParams; the
     * boolean reports whether the preload was accepted.
     */
    boolean preload(final PlayerConfig p0, final int p1, final ResourceScene p2, final PreloadParams p3);
    
    boolean preloadList(final List<PlayerConfig> p0, final int p1);
    
    void release();
    
    void setHeaders(final Map<String, String> p0);
    
    /**
     * Empty parameter bag handed to preload calls. PreloadTask and PreloadCallable accept one but
     * pass null onward instead of storing it.
     */
    public static class PreloadParams
    {
    }
}
