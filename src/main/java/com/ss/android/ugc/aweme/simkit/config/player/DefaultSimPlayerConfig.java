/*
 * Implements ISimPlayerConfig with a PlayerType chosen at construction, which decides the reported
 * player type and one integer engine option. To pick a stream, selectPlayerConfig checks decoder
 * and engine support through isSupported and returns the model's primary or fallback config.
 * createVideoFactoryConfig builds the engine setup with the app context. The other callbacks are
 * empty, return fixed values or null, or pass this instance to SimPlayerConfigDefaults.
 */
package com.ss.android.ugc.aweme.simkit.config.player;

import android.content.Context;
import android.util.SparseIntArray;

import com.ss.android.ugc.aweme.simkit.config.builder.PlayerType;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.aweme.video.config.SimPlayerConfigDefaults;
import com.ss.android.ugc.playerkit.model.VideoFactoryConfig;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel2;

import org.json.JSONObject;

import playurl.PlayUrlInfo;

import selection.PlaySource;
import resolution.Resolution2;

import player.session.PlayConfig;

import support.DecoderSupport;

import url.UrlInfo;
import url.UrlPolicy;

public class DefaultSimPlayerConfig implements ISimPlayerConfig {

    /**
     * Null when the no-argument constructor is used; getPlayerType and createVideoFactoryConfig
     * then both take their non-Exo branch.
     */
    private PlayerType playerType;

    public DefaultSimPlayerConfig() {

    }

    /**
     * @param playerType that using
     */
    public DefaultSimPlayerConfig(PlayerType playerType) {
        this.playerType = playerType;
    }

    @Override
    public Resolution2 selectResolution(String vid, PlaySource playSource) {
        // Returns null for any video and source, so callers must handle having no resolution
        // chosen.
        return null;
    }

    @Override
    public boolean isLocalPlay(PlayerConfig playerConfig) {
        return false;
    }

    @Override
    public void onDownloadError(String vid, long length, String resolution, boolean bm, int erroCode) {

    }

    @Override
    public int getPlayerType() {
        // ExoPlayer maps to 1; TTPlayer and an unset type both map to 0.
        return playerType == PlayerType.ExoPlayer ? 1 : 0;
    }

    @Override
    public PlayConfig getPlayConfig(boolean clientAbr) {
        // A new default PlayConfig on each call, whatever clientAbr is.
        return new PlayConfig();
    }

    @Override
    public UrlPolicy getUrlPolicy() {
        return null;
    }

    /**
     * True only when the decoder accepts the model's primary config and the engine type is
     * supported. Here playerType is the engine-type argument, which hides the PlayerType field.
     * The model must be non-null, since its primary config is read first.
     */
    public boolean isSupported(VideoModel2 model, VideoFactoryConfig.EngineType playerType) {
        return DecoderSupport.isConfigSupported(model.getPrimaryConfig()) && DecoderSupport.isEngineSupported(playerType);
    }

    @Override
    public void onDownloadProgress(String vid, long length, String resolution, boolean bm, int code) {

    }

    @Override
    public void onDownloadFinished(String vid, long length, String resolution, boolean bm, boolean success) {
        // Download start and finish go to the shared defaults with this instance, while progress
        // and error callbacks are ignored.
        SimPlayerConfigDefaults.onDownloadFinished(this, vid, length, resolution, bm, success);
    }

    @Override
    public void onDownloadStart(String vid, long length, String resolution, boolean bm, boolean success) {
        SimPlayerConfigDefaults.onDownloadStart(this, vid, length, resolution, bm, success);
    }

    @Override
    public boolean isAudioFocusEnabled() {
        return SimPlayerConfigDefaults.isAudioFocusEnabled(this);
    }

    @Override
    public int getRenderMode() {
        return 0;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public void onDnsResolved(String url, String domain, String key, String canParallel) {

    }

    @Override
    public boolean isCachedOnly(PlayerConfig playerConfig) {
        return false;
    }

    @Override
    public boolean isDashEnabled() {
        return false;
    }

    @Override
    public void onEvent(Context ctx, String event, JSONObject params) {

    }

    @Override
    public int getMaxRetryCount() {
        return SimPlayerConfigDefaults.getMaxRetryCount(this);
    }

    @Override
    public boolean isPlayerReuseEnabled() {
        return SimPlayerConfigDefaults.isPlayerReuseEnabled(this);
    }

    @Override
    public String getCacheDir(Context ctx) {
        return SimPlayerConfigDefaults.getCacheDir(this,ctx);
    }

    @Override
    public PlayerConfig selectPlayerConfig(VideoModel2 videoModel2, VideoFactoryConfig.EngineType playerType) {
        // A null model yields null without calling isSupported. For example, if DecoderSupport
        // rejects the primary config, isSupported is false and the fallback config is returned
        // even when the engine is supported.
        if (videoModel2 != null) {
            return isSupported(videoModel2, playerType)? videoModel2.getPrimaryConfig() : videoModel2.getFallbackConfig();
        }
        return null;
    }

    @Override
    public boolean isAsyncPrepareEnabled() {
        return SimPlayerConfigDefaults.isAsyncPrepareEnabled(this);
    }

    @Override
    public boolean isPreRenderEnabled() {
        return SimPlayerConfigDefaults.isPreRenderEnabled(this);
    }

    @Override
    public boolean isPreloadEnabled() {
        return SimPlayerConfigDefaults.isPreloadEnabled(this);
    }

    @Override
    public VideoFactoryConfig createVideoFactoryConfig(VideoFactoryConfig.EngineType videoEngineType, boolean isInit, boolean prepare) {
        // Each call returns a fresh config object holding a new option array.
        VideoFactoryConfig videoFactoryConfig = VideoFactoryConfig.create();
        SparseIntArray options = new SparseIntArray();
        // Option 15 is 0 for ExoPlayer and 1 otherwise, including when no PlayerType was given;
        // option 3 is always 1000.
        options.put(15, playerType == PlayerType.ExoPlayer ? 0 : 1);
        options.put(3, 1000);
        videoFactoryConfig.setIntOptions(options);
        videoFactoryConfig.setEngineType(videoEngineType); //设置播放器引擎类型
        // The context comes from AppContextHolder at call time, not from any argument.
        videoFactoryConfig.setContext(AppContextHolder.getContext());
        return videoFactoryConfig;
    }

    @Override
    public boolean isUrlValid(String url) {
        return SimPlayerConfigDefaults.isUrlValid(this, url);
    }

    @Override
    public ISimPlayerConfig.BufferConfig getBufferConfig() {
        return SimPlayerConfigDefaults.getBufferConfig(this);
    }

    @Override
    public boolean isHttpsEnabled() {
        return SimPlayerConfigDefaults.isHttpsEnabled(this);
    }

    @Override
    public boolean shouldUseCache(String key) {
        return SimPlayerConfigDefaults.shouldUseCache(this, key);
    }

    @Override
    public boolean isResolutionAllowed(PlayerConfig playerConfig, int level) {
        return SimPlayerConfigDefaults.isResolutionAllowed(this, playerConfig, level);
    }

    @Override
    public UrlInfo getUrlInfo() {
        // No URL info is provided; callers get null.
        return null;
    }

    @Override
    public ISimPlayerConfig.PreloadConfig getPreloadConfig() {
        return SimPlayerConfigDefaults.getPreloadConfig(this);
    }

    @Override
    public PlayUrlInfo resolvePlayUrl(PlayerConfig playerConfig, String mediaId) {
        return SimPlayerConfigDefaults.resolvePlayUrl(this, playerConfig, mediaId);
    }

    @Override
    public PlayUrlInfo getPlayUrlInfo(String url, boolean force, long timeoutMs) {
        return SimPlayerConfigDefaults.getPlayUrlInfo(this, url, force, timeoutMs);
    }
}
