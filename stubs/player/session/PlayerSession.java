// Stand-in for the player kit's play session (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): MediaPlayerApi over the video engine stand-in TTVideoEngine (source, prepare, play, pause, seek, release; what the engine reports to its playback callback).
package player.session;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.player.api.PlayerConfig;
import app.player.bridge.PlayerCallbacks;

import codec.CodecListener;

import com.ss.android.ugc.aweme.player.sdk.api.DataSourceListener;
import com.ss.android.ugc.aweme.player.sdk.api.ErrorListener;
import com.ss.android.ugc.aweme.player.sdk.api.MediaPlayerApi;
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue;
import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlaybackCallback;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerEventSink;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerExperimentConfig;
import com.ss.android.ugc.aweme.player.sdk.api.StatsListener;
import com.ss.android.ugc.aweme.video.preload.PreloadListener;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.utils.Error;

import org.json.JSONObject;

import playertrace.PlayerLogger;
import tracing.TraceListener;

/**
 * A play session on the video engine with the play config it is made with: the session opens the
 * data source on the engine, prepares, plays, pauses, seeks (COMMAND_SEEK) and releases it, and
 * tells its playback callback what the engine reports. The engine draws nothing: surfaces, loggers
 * and listeners it has no events for are taken and left unused.
 */
public class PlayerSession implements MediaPlayerApi {
    /** sendCommand's seek: the bundle's KEY_POSITION, in milliseconds. */
    public static final int COMMAND_SEEK = 1;
    public static final String KEY_POSITION = "position";

    private final PlayConfig config;
    private final TTVideoEngine engine = new TTVideoEngine(AppContextHolder.getContext(), 0);
    private volatile PlaybackCallback callback;
    private String tag;

    public PlayerSession(PlayConfig config) {
        this.config = config;
        engine.setVideoEngineCallback(new VideoEngineCallback() {
            @Override
            public void onRenderStart(TTVideoEngine engine) {
                PlaybackCallback current = callback;
                if (current != null) {
                    current.onRenderFirstFrame();
                }
            }

            @Override
            public void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int position) {
                PlaybackCallback current = callback;
                if (current != null) {
                    current.onProgress(position, engine.getDuration());
                }
            }

            @Override
            public void onCompletion(TTVideoEngine engine) {
                PlaybackCallback current = callback;
                if (current != null) {
                    current.onCompletion();
                }
            }

            @Override
            public void onError(Error error) {
                PlaybackCallback current = callback;
                if (current != null) {
                    current.onError(error.code, error.description);
                }
            }
        });
    }

    @Override
    public void setPlayerTag(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String getPlayerId() {
        return tag;
    }

    @Override
    public void setPlayerCallback(PlaybackCallback playerCallback) {
        this.callback = playerCallback;
    }

    @Override
    public void setOption(String key, boolean value) {
    }

    @Override
    public void setDataSourceListener(DataSourceListener dataSourceListener) {
    }

    @Override
    public void setLogger(PlayerLogger logger) {
    }

    @Override
    public void setStatsListener(StatsListener statsListener) {
    }

    @Override
    public void setReporter(PlayerLogger reporter) {
    }

    @Override
    public void setTraceListener(TraceListener traceListener) {
    }

    @Override
    public void setPlayerConfig(PlayerConfig config) {
    }

    @Override
    public void setPreloadListener(PreloadListener preloadListener) {
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
    }

    @Override
    public void setPlayerExperiment(PlayerExperimentConfig playerExperiment) {
    }

    @Override
    public void setEventSink(PlayerEventSink eventSink) {
    }

    @Override
    public PlayerCallbacks.ExperimentInfo getPlayerExperiment() {
        return null;
    }

    @Override
    public void setSimKitListener(PlayerCallbacks.PlayerEventListener eventListener) {
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void setAudioStream(int streamType) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setSurface2(Surface surface) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setMute(boolean mute) {
        engine.setIsMute(mute);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public boolean removeUiListener(OnUIPlayListener uiListener) {
        return false;
    }

    @Override
    public void setUiListener(OnUIPlayListener uiListener) {
    }

    @Override
    public void sendCommand(int command, Bundle bundle) {
        if (command == COMMAND_SEEK && bundle != null) {
            engine.seekTo(bundle.getInt(KEY_POSITION), null);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
    }

    @Override
    public void setSize(int surfaceWidth, int surfaceHeight) {
    }

    @Override
    public void setRenderMode(boolean keepScreenOn, Bundle bundle) {
    }

    @Override
    public void setLooping(boolean isLoop) {
        engine.setLooping(isLoop);
    }

    @Override
    public void setCodecListener(CodecListener listener) {
    }

    @Override
    public void startPreload() {
    }

    @Override
    public void initEngine() {
    }

    @Override
    public void setDataSource(String dataSourceKey) {
        engine.setDirectURL(dataSourceKey);
    }

    @Override
    public void start() {
        engine.play();
    }

    @Override
    public void prepareAsync() {
        engine.prepare();
    }

    @Override
    public void pause() {
        engine.pause();
    }

    @Override
    public void stop() {
        engine.stop();
    }

    @Override
    public void clearSurface() {
    }

    @Override
    public void resetPlayer() {
        engine.stop();
    }

    @Override
    public void release() {
        engine.release();
    }

    @Override
    public void sendJsonEvent(int event, JSONObject jsonObject) {
    }

    @Override
    public <T> T getOption(MonitorValue<T> defValue) {
        return null;
    }

    @Override
    public void init() {
    }

    @Override
    public long getCurrentPosition() {
        return engine.getCurrentPlaybackTime();
    }

    @Override
    public long getDuration() {
        return engine.getDuration();
    }

    @Override
    public float getInfo(int key) {
        return 0;
    }

    @Override
    public int getState() {
        return engine.getPlaybackState();
    }

    @Override
    public boolean isMute() {
        return engine.isMute();
    }

    @Override
    public boolean isPlaybackUsedSR() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return engine.getPlaybackState() == TTVideoEngine.PLAYBACK_STATE_PLAYING;
    }

    @Override
    public boolean isStopped() {
        return engine.getPlaybackState() == TTVideoEngine.PLAYBACK_STATE_STOPPED;
    }
}
