/*
 * Contract for a media player covering data sources by url or DashInfo, surfaces, playback
 * control, speed, volume, mute, looping, options in several forms and state queries. Listeners and
 * callbacks of several kinds attach through setters, and addPlayerListener takes a PlayerListener.
 * Nested types give the PlayerListener events, a Priority scale, plain metric and state holders,
 * and EmptyPlayerListener, which implements every event either as a no-op or by forwarding to
 * PlayerReporter with itself as the first argument.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import preload.PreloadListener;
import player.config.DashInfo;
import player.config.MediaSourceListener;
import video.Resolution2;
import video.VideoModelHolder;

public interface Player {
    void setSurfaces(List<Surface> surfaces);

    void setHardwareDecode(boolean enable);

    void release();

    void pause();

    void stop();

    void reset();

    void prepareAsync();

    void setSurface(Surface output);

    void setStartPosition(int startPos);

    void setBufferSize(int start, int max);

    void setOption(String param, String value);

    void setIntOption(String param, int value);

    void setCacheSize(int size);

    void setPriority(Player.Priority priority);

    /**
     * Volume is set per channel, but getVolume returns a single float, so what it reports for
     * unequal channels depends on the implementation.
     */
    void setVolume(float leftVolume, float rightVolume);

    float getVolume();

    void setLooping(boolean looping);

    void setPlayerListener(SourceInfoCallback cb);

    void setDisplay(SurfaceHolder sh);

    void start();

    /**
     * Both data-source setters declare IOException, so callers must catch or propagate it; one
     * takes a url and the other a DashInfo, each with a params map.
     */
    void setDataSourceWithParams(String url, Map<String, Object> params) throws IOException;

    void setDataSourceWithConfig(DashInfo config, Map<String, Object> params) throws IOException;

    long getDuration();

    void addPlayerListener(Player.PlayerListener listener);

    void seekTo(int offset);

    void init();

    void setPlayerEventHandler(PlaybackControl handler);

    void setEncodedKey(String key);

    void prepare();

    boolean isPrepared();

    void resume();

    boolean isPaused();

    boolean isReleased();

    float getSpeed();

    /**
     * The type argument of the key fixes the return type, so query(PlayerKey<Long>) yields a Long
     * without a cast; the result may be null.
     */
    @Nullable
    <T> T query(PlayerKey<T> key);

    void setSpeed(float speed);

    void setPlayerCallback(PlayerCallback callback);

    PlayerSettings getPlayerSettings();

    long getCurrentPosition();

    float getInfo(int key);

    int getIntValue(int key);

    Surface getSurface();

    void setPlayerInfoListener(PlayerInfoListener listener);

    /**
     * Options arrive by several paths: string and int pairs, Bundles through setOptions,
     * updateOptions and applyOptions, and JSON through setJsonOption. The interface sets no order
     * among them.
     */
    void setOptions(int type, Bundle options);

    boolean isLooping();

    boolean isMute();

    boolean isPlaybackUsedSR();

    boolean isPlaying();

    boolean isStopped();

    void setJsonOption(int key, JSONObject value);

    void setRange(int start, int end);

    void setMute(boolean mute);

    void setSREnabled(boolean enabled);

    boolean isBuffering();

    void setPreloadListener(PreloadListener listener);

    void updateOptions(boolean flag, Bundle options);

    void setPreloadEnabled(boolean enabled);

    void sendEvent(int event, JSONObject data);

    void setMediaSourceListener(MediaSourceListener listener);

    void setPlayerEventListener(PlayerEventListener listener);

    void setLogProvider(String tag, PlayerLogProvider provider);

    void setPlayerStats(PlayerStats stats);

    boolean isCompleted();

    void applyOptions(Bundle options);

    String getSourceId();

    void setTag(String tag);

    void setCacheEnabled(boolean enabled);

    void releaseAsync();

    boolean isSeeking();

    /**
     * Unlike OnUIPlayListener, no event here carries a url. Every method is abstract, so
     * implementers either define all of them or extend EmptyPlayerListener.
     */
    interface PlayerListener {
        void onPrepare();

        void onStart();

        void onBitrateChanged(Resolution2 resolution, int bitrate);

        void onSeekCompleted(long position);

        void onStop();

        void onPause();

        void onResume();

        void onError();

        void onSpeedChanged(int speed, float playbackRate);

        void onBufferedTime(long bufferedTime);

        @Deprecated
        void onRetry();

        void onLoop();

        void onInfo(int what, int arg1, Object arg2, Map extra);

        void onRenderStart();

        void onVolumeChanged(float mute);

        void onMuteChanged(boolean isVolume);

        void onSeekProgress(long curPosition, int totalDuration);

        void onEvent(int event, JSONObject arg);

        void onBuffering(boolean isBuffering);

        void onFrameAboutToBeRendered(int trackType, long timestampUs, long deltaUs, Map<Integer, String> statInfo);

        void onMaskInfoCallback(int errorType, int errorCode, String errorMsg);

        void onReadyForDisplay();

        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Declared from LOW to CRITICAL, so ordinal() and compareTo rise in that order; for example,
     * HIGH.compareTo(NORMAL) is positive.
     */
    enum Priority {
        LOW,
        NORMAL,
        HIGH,
        CRITICAL
    }

    /**
     * Plain holder of long timing fields, all zero until assigned; it has no methods and no
     * synchronization of its own.
     */
    class PlaybackMetrics {
        public long prepareTime;
        public long startTime;
        public long firstFrameTime;
        public long playTime;
        public long bufferTime;
        public long seekTime;
        public long loadTime;
        public long totalTime;
    }

    /**
     * Each field is volatile, so a single write becomes visible to other threads and the long
     * rotation is read and written atomically. Fields are not updated together as a unit, so a
     * reader may see a new width alongside an old height.
     */
    class PlayerState {
        public volatile int state = 0;
        public volatile int bufferPercent;
        public volatile int bufferedTime;
        public volatile int seekPosition;
        public volatile int speedLevel;
        public volatile int videoWidth;
        public volatile int videoHeight;
        public volatile boolean isLive;
        public volatile int duration;
        public volatile VideoModelHolder track;
        public volatile int bitrate;
        public volatile long rotation;
        public volatile String sourceId;
        public volatile String url;
        /**
         * Initialised at declaration, so tag stays non-null until something assigns null.
         */
        public volatile String tag = "";
        /**
         * Only the reference is volatile; later writes into the PlaybackMetrics fields it points
         * to get no such visibility guarantee.
         */
        public volatile PlaybackMetrics metrics;
    }

    /**
     * The methods that do not forward are empty: onPrepare, onBitrateChanged, onSeekCompleted,
     * onResume, onError, onInfo, onBuffering, onReadyForDisplay and onVideoSizeChanged. The rest
     * pass this plus their own arguments to a PlayerReporter method, so a subclass that overrides
     * one of those without calling super skips that report.
     */
    class EmptyPlayerListener implements PlayerListener {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onStart() {
            PlayerReporter.reportStall(this);
        }

        @Override
        public void onBitrateChanged(Resolution2 resolution, int bitrate) {

        }

        @Override
        public void onSeekCompleted(long position) {

        }

        @Override
        public void onStop() {
            PlayerReporter.reportRelease(this);
        }

        @Override
        public void onPause() {
            PlayerReporter.reportPause(this);
        }

        @Override
        public void onResume() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onSpeedChanged(int speed, float playbackRate) {
            PlayerReporter.reportSpeed(this, speed, playbackRate);
        }

        @Override
        public void onBufferedTime(long bufferedTime) {
            PlayerReporter.reportSeek(this, bufferedTime);
        }

        @Override
        public void onRetry() {
            PlayerReporter.reportLegacyEvent(this);
        }

        @Override
        public void onLoop() {
            PlayerReporter.reportPlayEnd(this);
        }

        @Override
        public void onInfo(int what, int arg1, Object arg2, Map extra) {

        }

        @Override
        public void onRenderStart() {
            PlayerReporter.reportResume(this);
        }

        @Override
        public void onVolumeChanged(float mute) {
            PlayerReporter.reportVolume(this, mute);
        }

        @Override
        public void onBuffering(boolean isBuffering) {

        }

        /**
         * Passes trackType, both timestamps and the stat map through unchanged, so PlayerReporter
         * receives the same Map reference.
         */
        @Override
        public void onFrameAboutToBeRendered(int trackType, long timestampUs, long deltaUs,
                                             Map<Integer, String> statInfo) {
            PlayerReporter.reportQuality(this, trackType, timestampUs, deltaUs, statInfo);
        }

        @Override
        public void onMaskInfoCallback(int errorType, int errorCode, String errorMsg) {
            PlayerReporter.reportError(this, errorType, errorCode, errorMsg);
        }

        @Override
        public void onReadyForDisplay() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onMuteChanged(boolean mute) {
            PlayerReporter.reportMute(this, mute);
        }

        @Override
        public void onSeekProgress(long curPosition, int totalDuration) {
            PlayerReporter.reportPlayStart(this, curPosition, totalDuration);
        }

        @Override
        public void onEvent(int event, JSONObject arg) {
            PlayerReporter.reportCustomEvent(this, event, arg);
        }
    }
}
