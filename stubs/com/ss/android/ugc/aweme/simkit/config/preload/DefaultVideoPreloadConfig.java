// Stand-in for the player kit's default preload config: the preloader follows the experiment that the kit's config gives.
package com.ss.android.ugc.aweme.simkit.config.preload;

import com.ss.android.ugc.aweme.player.sdk.api.IntProvider;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import header.HeaderCallback;
import header.HeaderProvider;
import mediacache.CacheItem;
import mediacache.PreloadStatus;
import urlselect.PlayResult;

public class DefaultVideoPreloadConfig implements IVideoPreloadConfig {
    private final IPreloaderExperiment experiment;

    public DefaultVideoPreloadConfig(IPreloaderExperiment experiment) {
        this.experiment = experiment;
    }

    @Override
    public IPreloaderExperiment getExperiment() {
        return experiment;
    }

    public boolean isPreloadAllowed() {
        return experiment != null && experiment.isPreloadEnabled();
    }

    /** No header callback, header list or network monitor unless the host gives one. */
    public HeaderCallback getCacheFactory() {
        return null;
    }

    public HeaderProvider getListProvider() {
        return null;
    }

    public IntProvider getNetworkMonitor() {
        return null;
    }

    public boolean isAutoPreload() {
        return false;
    }

    /** Nothing is fetched ahead by default. */
    public PreloadStatus getPreloadStatus(String url, CacheItem item) {
        return new PreloadStatus(url, 0L);
    }

    /** The kit plays the URL that the request gives unless the host chooses one. */
    public PlayResult selectPlayUrl(PlayerConfig config, CacheItem item, boolean isHls, int oe) {
        return null;
    }
}
