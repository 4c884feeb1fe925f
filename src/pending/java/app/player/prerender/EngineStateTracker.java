/*
 * Gathers engine state and startup timings into one PlayerState object that getMetricsInfo
 * returns. notifyStateChange sets startupState to 0 and registers listeners that fill fields at
 * render start and on size change. notifyPrepared sets startupState to 1 or 2 and stamps
 * prepareStartTime. notifyStop stamps playStartTime and stores a metrics snapshot, the duration
 * and the source id. notifySeek turns the two timestamps into durations. getMetricsInfo reads a
 * stored snapshot once and copies the durations into new playback metrics.
 */
package app.player.prerender;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.player.sdk.api.Player.PlayerState;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.metrics.IMediaMetrics;
import com.ss.ttvideoengine.model.VideoModel;

import java.util.Map;

import app.prefs.AbTestConfig;
import logging.Logger2;
import app.player2.PlayerEngine;
import app.player2.VideoModelWrapper;

/**
 * 播放器引擎的状态Tracker。
 */
public class EngineStateTracker extends DelegatingListener implements PlayerContext.SurfaceLifecycleListener {
    /**
     * Created once and mutated in place by the callbacks and getMetricsInfo. It is returned by
     * reference, so callers see later changes.
     */
    private final PlayerState playerState;
    /**
     * -1 before any state change, 0 after notifyStateChange, and 1 or 2 after notifyPrepared.
     * Render start copies it into seekPosition.
     */
    private int startupState;
    private boolean cookieTokenEnabled;

    private long prepareStartTime;
    private long playStartTime; // 耗时统计
    private long playDuration;
    private long prepareDuration; // prepared - playstart
    private IMediaMetrics mediaMetrics;
    /**
     * Becomes true once the snapshot stored at notifyStop has been read, so a later call does not
     * pop from it again.
     */
    private boolean mediaMetricsConsumed;

    public EngineStateTracker(@NonNull PlayerContext playerContext) {
        super(playerContext);
        this.playerState = new PlayerState();
        this.startupState = -1;
        this.cookieTokenEnabled = false;
    }

    /**
     * True when int option 199 equals 1 or ValidationEngine reports the engine enabled. False when
     * there is no engine.
     */
    private boolean isEngineFeatureEnabled() {
        TTVideoEngine engine = player.getEngine();
        if (engine == null) {
            return false;
        } else {
            boolean ap = engine.getIntOption(199) == 1;
            boolean isCdnBExpSettedInChronos = ValidationEngine.isEnabled(engine);
            return ap || isCdnBExpSettedInChronos;
        }
    }

    /**
     * Wraps the model as the state's track and always returns false.
     */
    private boolean onVideoModelReady(VideoModel videoModel) {
        playerState.track = new VideoModelWrapper(videoModel);
        return false;
    }

    @Override
    public void notifyPrepared() {
        startupState = 1;
        // Becomes 2 when player int option 51 is above 0. A missing entry reads as 0 and keeps 1.
        if (player.getIntOptions().get(51, 0) > 0) {
            startupState = 2;
        }
        prepareStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void notifyStop() {
        TTVideoEngine engine = player.getEngine();
        if (engine == null) {
            return;
        }
        playStartTime = SystemClock.elapsedRealtime();

        // A new snapshot resets the consumed flag, so the next getMetricsInfo uses it.
        this.mediaMetrics = engine.getMetrics(0);
        this.mediaMetricsConsumed = false;

        playerState.duration = engine.getLongOption(315);

        playerState.sourceId = engine.getStringOption(1415);
    }

    @Override
    public void notifySeek() {
        playDuration = 0;
        // Only the first seek after a stop computes durations. It then zeroes both timestamps, so
        // later seeks leave playDuration at 0 while prepareDuration keeps its value. Example: stop
        // at 1000 ms, prepared at 1200 and seek at 1500 give playDuration 500 and prepareDuration
        // 200. A prepare before the stop gives a negative prepareDuration.
        if (playStartTime != 0) {
            playDuration = SystemClock.elapsedRealtime() - playStartTime;
            prepareDuration = prepareStartTime - playStartTime;
            playStartTime = 0;
            prepareStartTime = 0;

        }
    }

    public int getStartupState() {
        return startupState;
    }

    @NonNull
    public Player.PlayerState getMetricsInfo() {
        TTVideoEngine engine = player.getEngine();
        if (engine != null) {
            // With no snapshot, live engine metrics are read on every call. An unread snapshot is
            // used once. An already read snapshot yields nothing new, so playerState.metrics keeps
            // the last values.
            IMediaMetrics metrics = mediaMetrics;
            if (metrics == null) {
                metrics = engine.getMetrics(0);
            } else if (mediaMetricsConsumed) {
                // Values taken at stop were already read; keep the stored metrics.
                metrics = null;
            }

            if (metrics != null) {
                Player.PlaybackMetrics playbackMetrics = new Player.PlaybackMetrics();
                playbackMetrics.prepareTime = this.playDuration;
                playbackMetrics.firstFrameTime = this.prepareDuration;
                playbackMetrics.startTime = metrics.popMetricLong("ffr_read_head_duration");
                playbackMetrics.bufferTime = metrics.popMetricLong("ffr_read_first_data_duration");
                playbackMetrics.seekTime = metrics.popMetricLong("ffr_decode_duration");
                playbackMetrics.playTime = metrics.popMetricLong("ffr_render_duration");
                playbackMetrics.loadTime = metrics.popMetricLong("ffr_playback_buffering_duration");
                playbackMetrics.totalTime = metrics.popMetricLong("ffr_prender_duration");

                playerState.metrics = playbackMetrics;
                // Only a stored snapshot sets the flag. Live metrics leave it false.
                mediaMetricsConsumed = mediaMetrics != null;
            }

            // With this switch on, size and state are read here; otherwise the render-start
            // callback reads them. Either way, options 46 and 44 replace the first reads when
            // either is negative.
            if (AbTestConfig.readVideoInfoOnDemand()) {
                playerState.state = engine.getIntOption(43);
                playerState.videoWidth = engine.getIntOption(45);
                if (playerState.videoWidth < 0 || playerState.state < 0) {
                    playerState.videoWidth = engine.getIntOption(46);
                    playerState.state = engine.getIntOption(44);
                }
            }
        }
        playerState.isLive = this.cookieTokenEnabled;
        return playerState;
    }

    @Override
    public void applyConfig(@NonNull Map<String, Object> config) {
        // A missing or null "set_cookie_token" resets the flag to false. Its value ends up in
        // isLive.
        if (config.get("set_cookie_token") != null) {
            cookieTokenEnabled = (Boolean) config.get("set_cookie_token");
        } else {
            cookieTokenEnabled = false;
        }
    }

    @Override
    public void updateOptions(@NonNull Map<String, Object> optionsMap) {

    }

    @Override
    public void notifyStateChange() {
        startupState = 0;
        final PlayerEngine playerEngine = player.getEngine();
        if (playerEngine == null) {
            return;
        }

        // Every call adds another model listener and another engine callback.
        playerEngine.addVideoModelListener((videoModel) -> onVideoModelReady(videoModel));

        playerEngine.addVideoEngineCallback(new VideoEngineCallback() {
            @Override
            public void onRenderStart(TTVideoEngine engine) {
                if (playerEngine != null) {
                    if (!AbTestConfig.readVideoInfoOnDemand()) {
                        playerState.state = playerEngine.getIntOption(43);
                        playerState.videoWidth = playerEngine.getIntOption(45);
                        if (playerState.videoWidth < 0 || playerState.state < 0) {
                            playerState.videoWidth = playerEngine.getIntOption(46);
                            playerState.state = playerEngine.getIntOption(44);
                        }
                    }
                    playerState.videoHeight = playerEngine.getIntOption(47);
                    playerState.tag = playerEngine.getIntOption(371);
                    // Set to 1 or 0 from isEngineFeatureEnabled.
                    playerState.bufferPercent = isEngineFeatureEnabled() ? 1 : 0;
                    playerState.seekPosition = startupState;
                    playerState.speedLevel = playerEngine.getIntOption(667);

                    if (playerEngine.getLogger() != null) {
                        playerState.url = playerEngine.getLogger().getTraceID();
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
                if (Logger2.enabled) Logger2.log("TTPlayer", "EngineVideoInfoHelper: onVideoSizeChanged(): " + engine + " -> " + width + "X" + height);
                // The width goes into rotation and the height into bitrate.
                playerState.rotation = width;
                playerState.bitrate = height;
            }
        });
    }
}
