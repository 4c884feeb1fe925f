// Stand-in for the player kit's entry point: hands out the one kit (a MediaBox) and records the context and config that init starts it with.
package com.ss.android.ugc.aweme.simkit;

import android.content.Context;

import app.player.api.MediaSourceInfo;
import app.player.api.PreloadablePlayer;

import com.ss.android.ugc.aweme.simkit.api.CommonConfigDefaults;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculator;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import mediacache.CacheItem;
import mediacache.PreloadStatus;
import urlselect.PlayResult;

import java.util.ArrayList;
import java.util.List;

import simapi.BitrateSelector;
import simapi.LegacyInfo;

public final class SimKit {
    private static final Kit KIT = new Kit();

    private SimKit() {
    }

    public static MediaBox get() {
        return KIT;
    }

    /**
     * The kit fetches nothing ahead: a preload is only queued (until cancelled), no video is cached,
     * and a video plays from its own URL.
     */
    private static final class Kit implements MediaBox, SimKitApi, MediaBox.Service, MediaBox.PreloadHelper,
            PreloadablePlayer {
        private volatile IObvaTia config;
        private final List<MediaSourceInfo> queuedPreloads = new ArrayList<>();
        private final abr.BitrateSelector bitrateSelector = CommonConfigDefaults.getDefaultEngineConfig(null);

        @Override
        public void init(Context context, IObvaTia config) {
            AppContextHolder.init(context);
            this.config = config;
        }

        @Override
        public SimKitApi getSimKitApi() {
            return this;
        }

        /** Null until init. */
        @Override
        public IObvaTia getConfig() {
            return config;
        }

        @Override
        public PreloadablePlayer getPreloader() {
            return this;
        }

        /** Queues the items to fetch ahead; the size is in kilobytes. */
        @Override
        public void preloadVideos(List<MediaSourceInfo> items, int mode) {
            synchronized (queuedPreloads) {
                queuedPreloads.addAll(items);
            }
        }

        @Override
        public void cancelPreload() {
            synchronized (queuedPreloads) {
                queuedPreloads.clear();
            }
        }

        @Override
        public Service getService() {
            return this;
        }

        @Override
        public PreloadHelper getPreloadHelper() {
            return this;
        }

        @Override
        public int getPlayerFlag() {
            return 0;
        }

        @Override
        public abr.BitrateSelector getBitrateSelector() {
            return bitrateSelector;
        }

        @Override
        public PreloadStatus getPreloadStatus(String url, CacheItem item, int from) {
            return new PreloadStatus(url, 0L);
        }

        @Override
        public PlayResult selectPlayUrl(PlayerConfig config, CacheItem item, boolean isHls, int oe) {
            return new PlayResult(item == null ? null : item.key);
        }

        @Override
        public boolean isCached(PlayerConfig config) {
            return false;
        }

        @Override
        public boolean hasEnoughCache(PlayerConfig config, int size) {
            return false;
        }

        @Override
        public boolean isSuperResEnabled() {
            return false;
        }

        /** The player type of the config that init gave (-1 before init). */
        @Override
        public int getPlayerType() {
            IObvaTia c = config;
            return c == null || c.getSimPlayerConfig() == null ? -1 : c.getSimPlayerConfig().getPlayerType();
        }

        /** No engine downloads here, so no speed is measured. */
        @Override
        public int getNetworkSpeed() {
            return -1;
        }

        @Override
        public ISpeedCalculator getSpeedCalculator() {
            return null;
        }

        @Override
        public BitrateSelector getSuperResProvider() {
            return null;
        }

        @Override
        public curve.CurveStrategy getCurveStrategy() {
            return null;
        }

        @Override
        public codecselect.CodecSelector getCodecSelector() {
            return null;
        }

        @Override
        public LegacyInfo getLegacyInfo() {
            return null;
        }
    }
}
