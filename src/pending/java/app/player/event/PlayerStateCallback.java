/*
 * Lifecycle and status callbacks for a player, from prepare through play, pause, seek, buffering,
 * surface and resolution changes to stop, reset and release. All but onVideoInfoReady receive the
 * KitView being reported on and a CacheEvictor. One listener can therefore serve several players
 * and read their state back through KitView.
 */
package app.player.event;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.model.VideoInfo;

import playback.CacheEvictor;

import java.util.Map;

public interface PlayerStateCallback {

    void onBufferingUpdate(KitView kitView, CacheEvictor contextWrapper, int bufferedPercent);

    void onSourceChanged(KitView kitView, CacheEvictor contextWrapper, String sourceType, boolean isFallback, boolean isBackup);

    void onVideoSizeChanged(KitView kitView, CacheEvictor contextWrapper, int width, int height);

    void onLoadingChanged(KitView kitView, CacheEvictor contextWrapper, boolean isLoading);

    void onPlayStarted(KitView kitView, CacheEvictor contextWrapper);

    void onPlayPaused(KitView kitView, CacheEvictor contextWrapper);

    void onPlayResumed(KitView kitView, CacheEvictor contextWrapper);

    void onPlayCompleted(KitView kitView, CacheEvictor contextWrapper);

    void onMuteChanged(KitView kitView, CacheEvictor contextWrapper, boolean isMuted);

    /**
     * The only callback here with no KitView or CacheEvictor, so its arguments alone do not say
     * which player the info belongs to.
     */
    void onVideoInfoReady(VideoInfo videoInfo);

    void onPlayerReleased(KitView kitView, CacheEvictor contextWrapper);

    void onSeekStart(KitView kitView, CacheEvictor contextWrapper, int seekPosition);

    void onPlayerReset(KitView kitView, CacheEvictor contextWrapper);

    void onPlayerPrepared(KitView kitView, CacheEvictor contextWrapper);

    void onExtraInfo(KitView kitView, CacheEvictor contextWrapper, int infoType, Map extraData);

    void onSurfaceCreated(KitView kitView, CacheEvictor contextWrapper);

    void onSurfaceDestroyed(KitView kitView, CacheEvictor contextWrapper);

    void onFirstFrame(KitView kitView, CacheEvictor contextWrapper);

    void onStalled(KitView kitView, CacheEvictor contextWrapper);

    void onEngineInfo(KitView kitView, CacheEvictor contextWrapper, VideoEngineInfos engineInfos);

    void onBitrateChanged(KitView kitView, CacheEvictor contextWrapper, int bitrate);

    void onRetry(KitView kitView, CacheEvictor contextWrapper);

    void onProgress(KitView kitView, CacheEvictor contextWrapper, int progress);

    /**
     * Watch time arrives as a long, while onPlayTime gets an int.
     */
    void onWatchTime(KitView kitView, CacheEvictor contextWrapper, long watchTime);

    void onPlayTime(KitView kitView, CacheEvictor contextWrapper, int playTime);

    void onError(KitView kitView, CacheEvictor contextWrapper, com.ss.ttvideoengine.utils.Error error);

    /**
     * Deprecated but still abstract, so every implementation must still provide it;
     * onResolutionSwitch carries an int switch type in place of the boolean.
     */
    @Deprecated
    void onResolutionChanged(KitView kitView, CacheEvictor contextWrapper, Resolution resolution, boolean isFallback);

    /**
     * Cached size is a long, unlike the int progress values elsewhere in this interface.
     */
    void onCacheProgress(KitView kitView, CacheEvictor contextWrapper, long cachedSize);

    void onPrepareStart(KitView kitView, CacheEvictor contextWrapper);

    void onStop(KitView kitView, CacheEvictor contextWrapper);

    void onDurationKnown(KitView kitView, CacheEvictor contextWrapper, int duration, int extra);

    void onSeekComplete(KitView kitView, CacheEvictor contextWrapper, int result);

    void onBufferEnd(KitView kitView, CacheEvictor contextWrapper, int extra);

    void onPause(KitView kitView, CacheEvictor contextWrapper);

    void onVolumeChanged(KitView kitView, CacheEvictor contextWrapper);

    void onLooping(KitView kitView, CacheEvictor contextWrapper, boolean isLooping);

    void onResolutionSwitch(KitView kitView, CacheEvictor contextWrapper, Resolution resolution, int switchType);
}
