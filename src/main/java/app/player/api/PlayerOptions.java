/*
 * Mutable settings and runtime state for one playback: request headers, source, video and subtitle
 * paths, speed, scale type, render and decode modes, retry and error counters, listener hooks, and
 * flags for stages such as prepared, paused, seeking, buffering and released. Most fields are
 * exposed only through getters, and the setters shown return this for chaining, except
 * setPendingTask. Boolean flags start false, apart from cacheFirst, visible, autoStart,
 * controlsShown, enabled and flipped, which start true, and hdrEnabled, which is taken from
 * AbTestConfig. postCallback moves work onto the main thread.
 */
package app.player.api;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import bd1.TimeUpdater;
import com.ss.android.ugc.aweme.player.sdk.api.OnPreRenderListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerRenderCallback;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStateListener;
import com.ss.android.ugc.aweme.video.PrepareConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.ClientClaInfo;

import app.prefs.AbTestConfig;
import resolution.Resolution2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlayerOptions {
    private Map<String, String> headers;
    private boolean preloaded;
    private boolean firstFrameShown;
    private TimeUpdater<Long, Long> progressRange;
    private boolean interrupted;
    private boolean autoLoop;
    private PlayerRenderCallback renderCallback;
    private boolean ready;
    /**
     * Explicit false initializers here have the same effect as the uninitialized booleans above,
     * such as preloaded and ready.
     */
    private boolean silentStart = false;
    private long startTimeMs;
    private Runnable pendingTask;
    private boolean debugEnabled = false;
    private boolean released = false;
    private boolean backgroundPlay = false;
    private boolean buffering = false;
    private boolean cacheFirst = true;
    private boolean visible = true;
    private boolean inited = false;
    private List<Surface> surfaces;
    private boolean hardwareDecode = false;
    /**
     * Starts at -1, as videoWidth and lastError do; code comparing against 0 must allow for that
     * negative default.
     */
    private int renderMode = -1;
    private boolean paused = false;
    /**
     * quality, codecName, subtitlePath, videoTag and bitrateLabel have no initializer, so they
     * start null.
     */
    private String quality;
    private String codecName;
    private boolean prepared = false;
    private PlayerStateListener cacheConfig;
    private boolean ended = false;
    /**
     * retryCount starts at 0 explicitly; lastRetryCount has no initializer and so also starts at
     * 0.
     */
    private int retryCount = 0;
    /**
     * Starts null, while videoPath starts as an empty string, so a check for an unset value
     * differs between the two.
     */
    private String sourceUrl = null;
    private JSONObject extraJson = null;
    private boolean cacheEnabled = false;
    private boolean seekPending = false;
    /**
     * Starts as an empty string; setSceneTag stores whatever it is given, null included.
     */
    private String sceneTag = "";
    private boolean autoStart = true;
    private String subtitlePath;
    private int decodeMode = 0;
    private boolean mirrored = false;
    private int videoWidth = -1;
    private boolean controlsShown = true;
    private long startPosition;
    private boolean recovering = false;
    private int lastError = -1;
    private float speed = 1.0f;
    private String videoTag;
    private boolean muted = false;
    private boolean enabled = true;
    private boolean stalled;
    private OnPreRenderListener preRenderListener;
    private PrepareConfig scaleType = PrepareConfig.Normal;
    private boolean loading = false;
    private boolean lowLatency = false;
    private String videoPath = "";
    /**
     * Starts null while state starts at Resolution2.Undefine, so getLastState can return null on a
     * fresh instance.
     */
    private Resolution2 lastState = null;
    private boolean reusable = false;
    private boolean fullScreen = false;
    /**
     * Starts null; getExtras hands back this map itself, not a copy.
     */
    private HashMap<String, Object> extras = null;
    private boolean rotated = false;
    /**
     * Evaluated once per instance at construction; a later change in AbTestConfig does not reach
     * objects already built.
     */
    private boolean hdrEnabled = AbTestConfig.isHdrEnabled();
    private boolean subtitleOn = false;
    private @NonNull String tag = "";
    private Resolution2 state = Resolution2.Undefine;
    private boolean flipped = true;
    private boolean surfaceReady = false;
    private String bitrateLabel;
    private boolean seeking = false;
    private boolean audioOnly = false;
    private boolean keepAlive = false;
    private int lastRetryCount;
    /**
     * Empty nested type; getFallback is declared to return it but returns null on every call.
     */
    public static class PlayerOptionsFallback {
    }
    public PlayerOptionsFallback getFallback() {
        return null;
    }
    public boolean isAudioOnly() {
        return audioOnly;
    }
    /**
     * Like the other chained setters, this changes only its own field and returns the same
     * instance.
     */
    public PlayerOptions setControlsShown(boolean show) {
        controlsShown = show;
        return this;
    }
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
    public String getVideoPath() {
        return videoPath;
    }
    public boolean isControlsShown() {
        return controlsShown;
    }
    public boolean isSilentStart() {
        return silentStart;
    }
    public boolean isReleased() {
        return released;
    }
    public Runnable getPendingTask() {
        return pendingTask;
    }
    public boolean isRecovering() {
        return recovering;
    }
    public String getSceneTag() {
        return sceneTag;
    }
    public String getBitrateLabel() {
        return bitrateLabel;
    }
    public String getCodecName() {
        return codecName;
    }
    /**
     * Returns the stored list itself, so a caller that changes it changes this object's state.
     */
    public List<Surface> getSurfaces() {
        return surfaces;
    }
    public boolean isReusable() {
        return reusable;
    }
    public Resolution2 getState() {
        return state;
    }
    public int getDecodeMode() {
        return decodeMode;
    }
    public String getSubtitlePath() {
        return subtitlePath;
    }
    public int getLastRetryCount() {
        return lastRetryCount;
    }
    public boolean isFirstFrameShown() {
        return firstFrameShown;
    }
    public boolean isStalled() {
        return stalled;
    }
    public boolean isDebugEnabled() {
        return debugEnabled;
    }
    public Resolution2 getLastState() {
        return lastState;
    }
    public boolean isHdrEnabled() {
        return hdrEnabled;
    }
    public String getVideoTag() {
        return videoTag;
    }
    /**
     * Returns the map itself; it starts null because the field has no initializer.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
    public long getStartTimeMs() {
        return startTimeMs;
    }
    public String getTag() {
        return tag;
    }
    public boolean isSubtitleOn() {
        return subtitleOn;
    }
    public HashMap<String, Object> getExtras() {
        return extras;
    }
    public boolean isLoading() {
        return loading;
    }
    public int getLastError() {
        return lastError;
    }
    public OnPreRenderListener getPreRenderListener() {
        return preRenderListener;
    }
    public boolean isCacheFirst() {
        return cacheFirst;
    }
    public boolean isPrepared() {
        return prepared;
    }
    public boolean isEnded() {
        return ended;
    }
    public boolean isVisible() {
        return visible;
    }
    public boolean isMuted() {
        return muted;
    }
    public PlayerOptions setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }
    public PlayerOptions setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }
    public boolean isBackgroundPlay() {
        return backgroundPlay;
    }
    public PlayerOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
    public boolean isHardwareDecode() {
        return hardwareDecode;
    }
    public boolean isPaused() {
        return paused;
    }
    public String getQuality() {
        return quality;
    }
    public boolean isLowLatency() {
        return lowLatency;
    }
    public boolean isSurfaceReady() {
        return surfaceReady;
    }
    /**
     * Returns the cacheConfig field, typed PlayerStateListener.
     */
    public PlayerStateListener getCacheConfig() {
        return cacheConfig;
    }
    public boolean isPreloaded() {
        return preloaded;
    }
    public boolean isRotated() {
        return rotated;
    }
    public int getRetryCount() {
        return retryCount;
    }
    public String getSourceUrl() {
        return sourceUrl;
    }
    public boolean isEnabled() {
        return enabled;
    }
    /**
     * Returns null on every call and reads no field.
     */
    public ClientClaInfo getPlayerModel() {
        return null;
    }
    public PrepareConfig getScaleType() {
        return scaleType;
    }
    public boolean isSeeking() {
        return seeking;
    }
    public TimeUpdater<Long, Long> getProgressRange() {
        return progressRange;
    }
    public boolean isFlipped() {
        return flipped;
    }
    public boolean isInterrupted() {
        return interrupted;
    }
    public boolean isSeekPending() {
        return seekPending;
    }
    public boolean isReady() {
        return ready;
    }
    public boolean isAutoLoop() {
        return autoLoop;
    }
    public float getSpeed() {
        return speed;
    }
    public int getRenderMode() {
        return renderMode;
    }
    /**
     * Returns the renderCallback field.
     */
    public PlayerRenderCallback getRenderConfig() {
        return renderCallback;
    }
    public boolean isInited() {
        return inited;
    }
    public boolean isFullScreen() {
        return fullScreen;
    }
    /**
     * Stores the listener as given; passing null clears it.
     */
    public PlayerOptions setPreRenderListener(OnPreRenderListener listener) {
        preRenderListener = listener;
        return this;
    }
    public boolean isAutoStart() {
        return autoStart;
    }
    public long getStartPosition() {
        return startPosition;
    }
    /**
     * Stores the path as given; null replaces the empty-string default.
     */
    public PlayerOptions setVideoPath(String path) {
        videoPath = path;
        return this;
    }
    public PlayerOptions setSceneTag(String tag) {
        sceneTag = tag;
        return this;
    }
    public int getVideoWidth() {
        return videoWidth;
    }
    public JSONObject getExtraJson() {
        return extraJson;
    }
    /**
     * Replaces any earlier task; it returns void, so unlike the other setters it ends a call
     * chain.
     */
    public void setPendingTask(Runnable task) {
        pendingTask = task;
    }
    public boolean isBuffering() {
        return buffering;
    }
    /**
     * Runs the callback on the main thread, after what is already queued there.
     */
    public void postCallback(Runnable callback) {
        // Can be called from any thread; even on the main thread the callback runs later, not
        // inline. A new Handler is built on each call.
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
