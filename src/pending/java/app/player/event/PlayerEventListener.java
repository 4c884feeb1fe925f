/*
 * Joins PlayerStateCallback, PlayerErrorListener and PlaybackListener into one listener type, so a
 * single object receives state, error and playback events. The nested NoOpPlayerEventListener
 * gives every method an empty body, and its shouldInterceptPlay returns false. Extending it lets a
 * caller override only the events it needs; any method left alone ignores its event.
 */
package app.player.event;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.model.VideoInfo;

import playback.CacheEvictor;

import java.util.Map;

public interface PlayerEventListener extends PlayerStateCallback, PlayerErrorListener, PlaybackListener {

    /**
     * Concrete rather than abstract, so it can be created directly as a do-nothing listener.
     * Adding a method to any of the three parent interfaces requires a matching override here, or
     * this class stops compiling.
     */
    class NoOpPlayerEventListener implements PlayerEventListener {

        /**
         * Parameter names differ from PlaybackListener. By position, the sixth and seventh
         * arguments are isCached and isLooping, not isCached and isPlaying.
         */
        @Override
        public void onPlayerStart(KitView i, CacheEvictor ctx, PlaySettings config, boolean isPreload, int type, boolean isCached, boolean isPlaying) {
        }

        @Override
        public void onBufferingUpdate(KitView i, CacheEvictor ctx, int percent) {
        }

        /**
         * The parameters are named progress and secondaryProgress here; by position they are the
         * interface's buffered and total.
         */
        @Override
        public void onBufferPercent(KitView i, CacheEvictor ctx, int progress, int secondaryProgress) {
        }

        /**
         * isHls and isH265 sit where the interface has isFallback and isBackup; position, not
         * name, decides the meaning.
         */
        @Override
        public void onSourceChanged(KitView i, CacheEvictor ctx, String source, boolean isHls, boolean isH265) {
        }

        @Override
        public void onVideoSizeChanged(KitView i, CacheEvictor ctx, int width, int height) {
        }

        @Override
        public void onLoadingChanged(KitView i, CacheEvictor ctx, boolean isLoading) {
        }

        @Override
        public void onPlayStarted(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onPlayPaused(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onPlayResumed(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onPlayCompleted(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onMuteChanged(KitView i, CacheEvictor ctx, boolean muted) {
        }

        /**
         * Unlike the other callbacks, this one gets no view or CacheEvictor, only the VideoInfo.
         */
        @Override
        public void onVideoInfoReady(VideoInfo info) {
        }

        @Override
        public void onPlayerReleased(KitView i, CacheEvictor ctx) {
        }

        /**
         * The int is the interface's seekPosition, even though it is named speed here.
         */
        @Override
        public void onSeekStart(KitView i, CacheEvictor ctx, int speed) {
        }

        @Override
        public void onInfoMessage(KitView i, CacheEvictor ctx, int code, String msg) {
        }

        @Override
        public void onPlayerReset(KitView i, CacheEvictor ctx) {
        }

        /**
         * By position, the last two booleans are the interface's isCached and isLooping, despite
         * the names isHls and isH265.
         */
        @Override
        public void onPlayerStop(KitView i, CacheEvictor ctx, boolean isPreload, int type, boolean isHls, boolean isH265) {
        }

        @Override
        public void onPlayerPrepared(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onExtraInfo(KitView i, CacheEvictor ctx, int code, Map params) {
        }

        @Override
        public void onSurfaceCreated(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onSurfaceDestroyed(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onFirstFrame(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onStalled(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onNetworkChanged(boolean available, int wifiState) {
        }

        @Override
        public void onEngineInfo(KitView i, CacheEvictor ctx, VideoEngineInfos info) {
        }

        @Override
        public void onBitrateChanged(KitView i, CacheEvictor ctx, int bitrate) {
        }

        @Override
        public void onRetry(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onProgress(KitView i, CacheEvictor ctx, int position) {
        }

        @Override
        public void onWatchTime(KitView i, CacheEvictor ctx, long time) {
        }

        /**
         * Returning false means this listener never intercepts a play; override it to step in for
         * a given view or engine type.
         */
        @Override
        public boolean shouldInterceptPlay(KitView i, CacheEvictor ctx, boolean isPreload, int type, boolean isHls) {
            return false;
        }

        @Override
        public void onPlayTime(KitView i, CacheEvictor ctx, int time) {
        }

        @Override
        public void onError(KitView i, CacheEvictor ctx, com.ss.ttvideoengine.utils.Error error) {
        }

        /**
         * Overridden even though the interface marks it deprecated, because it is still abstract
         * there and must be implemented.
         */
        @Override
        public void onResolutionChanged(KitView i, CacheEvictor ctx, Resolution resolution, boolean isHls) {
        }

        @Override
        public void onCacheProgress(KitView i, CacheEvictor ctx, long progress) {
        }

        @Override
        public void onPrepareStart(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onStop(KitView i, CacheEvictor ctx) {
        }

        /**
         * The second int is the interface's extra parameter, named retryCount here.
         */
        @Override
        public void onDurationKnown(KitView i, CacheEvictor ctx, int duration, int retryCount) {
        }

        @Override
        public void onSeekComplete(KitView i, CacheEvictor ctx, int position) {
        }

        @Override
        public void onBufferEnd(KitView i, CacheEvictor ctx, int progress) {
        }

        @Override
        public void onPause(KitView i, CacheEvictor ctx) {
        }

        /**
         * Both the message and the engine Error object are ignored.
         */
        @Override
        public void onEngineError(KitView i, CacheEvictor ctx, String msg, com.ss.ttvideoengine.utils.Error detail) {
        }

        @Override
        public void onVolumeChanged(KitView i, CacheEvictor ctx) {
        }

        @Override
        public void onLooping(KitView i, CacheEvictor ctx, boolean looping) {
        }

        @Override
        public void onWarning(KitView i, CacheEvictor ctx, int code, String msg) {
        }

        @Override
        public void onResolutionSwitch(KitView i, CacheEvictor ctx, Resolution resolution, int type) {
        }
    }
}
