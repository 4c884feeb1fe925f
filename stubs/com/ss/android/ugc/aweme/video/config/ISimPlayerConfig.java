// Stand-in for the player kit's player config: what the kit asks the host about playing, caching and download events.
package com.ss.android.ugc.aweme.video.config;

import android.content.Context;

import com.ss.android.ugc.playerkit.model.VideoFactoryConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel2;

import org.json.JSONObject;

import mediacache.CacheItem;
import mediacache.PreloadStatus;

import player.session.PlayConfig;
import playurl.PlayUrlInfo;
import selection.PlaySource;
import resolution.Resolution2;
import url.UrlInfo;
import url.UrlPolicy;

public interface ISimPlayerConfig {
    /** Buffer sizes that the host may hand the kit; none by default. */
    interface BufferConfig {
    }

    /** Preload sizes that the host may hand the kit; none by default. */
    interface PreloadConfig {
    }

    Resolution2 selectResolution(String vid, PlaySource playSource);

    boolean isLocalPlay(PlayerConfig playerConfig);

    void onDownloadError(String vid, long length, String resolution, boolean bm, int erroCode);

    int getPlayerType();

    PlayConfig getPlayConfig(boolean clientAbr);

    UrlPolicy getUrlPolicy();

    void onDownloadProgress(String vid, long length, String resolution, boolean bm, int code);

    void onDownloadFinished(String vid, long length, String resolution, boolean bm, boolean success);

    void onDownloadStart(String vid, long length, String resolution, boolean bm, boolean success);

    boolean isAudioFocusEnabled();

    int getRenderMode();

    boolean isDebugMode();

    void onDnsResolved(String url, String domain, String key, String canParallel);

    boolean isCachedOnly(PlayerConfig playerConfig);

    boolean isDashEnabled();

    void onEvent(Context ctx, String event, JSONObject params);

    int getMaxRetryCount();

    boolean isPlayerReuseEnabled();

    String getCacheDir(Context ctx);

    PlayerConfig selectPlayerConfig(VideoModel2 videoModel2, VideoFactoryConfig.EngineType playerType);

    boolean isAsyncPrepareEnabled();

    boolean isPreRenderEnabled();

    boolean isPreloadEnabled();

    VideoFactoryConfig createVideoFactoryConfig(VideoFactoryConfig.EngineType videoEngineType, boolean isInit, boolean prepare);

    boolean isUrlValid(String url);

    BufferConfig getBufferConfig();

    boolean isHttpsEnabled();

    boolean shouldUseCache(String key);

    boolean isResolutionAllowed(PlayerConfig playerConfig, int level);

    UrlInfo getUrlInfo();

    PreloadConfig getPreloadConfig();

    PlayUrlInfo resolvePlayUrl(PlayerConfig playerConfig, String mediaId);

    PlayUrlInfo getPlayUrlInfo(String url, boolean force, long timeoutMs);

    /** The player's flags for the host (none by default). */
    default int getPlayerFlag() {
        return 0;
    }

    default boolean hasReporter() {
        return false;
    }

    /** A file that the kit downloaded for the host (url, name, folder, key). */
    default void onFileDownloaded(String url, String fileName, String savePath, String key) {
    }

    default boolean isConfigEnabled(PlayerConfig config) {
        return config != null;
    }

    default boolean hasEnoughCache(PlayerConfig config, int size) {
        return false;
    }

    default PreloadStatus getPreloadStatus(String url, CacheItem item) {
        return new PreloadStatus(url, 0L);
    }

    /** Whether players are the kit's own sim player rather than the service's (off unless the host turns it on). */
    default boolean isSimPlayerEnabled() {
        return false;
    }
}
