/*
 * Wraps a PlayerEngine (a TTVideoEngine subtype) behind the app's player interfaces. The
 * constructor builds and configures one engine from the int and object option arrays, each
 * setDataSource call turns its parameter map into engine options and then calls play, and engine
 * callbacks are relayed to a single Player.PlayerListener held in playerCallback. Much of the
 * public API is handed to delegates built with this object as their PlayerContext, and
 * getUserOptions is notified before and after prepare, start, pause, stop, reset, release and
 * surface changes. The engine's surface is tracked in textureSurface for plain surfaces and in
 * setPlayWhenReady for SurfaceHolder-backed ones, with addPlayerListener marking the latter;
 * setSurface, clearSurfaceViewSurface, reset and release keep these fields in step with the
 * engine. Static flags shared by all instances repeat native setup until one attempt succeeds and
 * tag the first prepare in the process as a cold start.
 */
package app.player2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue;
import com.ss.android.ugc.aweme.player.sdk.api.PlaybackControl;
import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerEventListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerEventSink;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerLogProvider;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStateListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStats;
import com.ss.android.ugc.aweme.player.sdk.api.SourceInfoCallback;
import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.PlayerExperimentProvider;
import com.ss.android.ugc.playerkit.model.PlayerConfigModel;
import com.ss.android.ugc.playerkit.radar.SimRadar;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayAddrMeta;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoExtraInfo;
import com.ss.android.ugc.playerkit.videoview.KeepSurfaceTextureViewV2;
import com.ss.ttffmpeg.FFmpegLibLoaderWrapper;
import com.ss.ttm.player.AudioProcessor;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttm.player.VoiceTrait;
import com.ss.ttvideoengine.GetSurfaceInfoListener;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.PlayerStateInfo;
import com.ss.ttvideoengine.net.MelveRenClient;
import com.ss.ttvideoengine.utils.AudioUtils;
import com.ss.ttvideoengine.utils.TTVideoEngineUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import app.prefs.AbTestConfig;
import app.player.prerender.BufferDelegate;
import app.player.prerender.CacheDelegate;
import app.player.prerender.DanmakuDelegate;
import app.player.prerender.DataDelegate;
import app.player.prerender.DrmDelegate;
import app.player.prerender.EngineDataSourceHelper;
import app.player.prerender.EngineStateTracker;
import app.player.prerender.GestureDelegate;
import app.player.prerender.LiveDelegate;
import app.player.prerender.LogDelegate;
import app.player.prerender.MetricsDelegate;
import app.player.prerender.PlayerContext;
import app.player.prerender.PlayerEventReporter;
import app.player.prerender.PlayerRenderHelper;
import app.player.prerender.PrepareTimingHelper;
import app.player.prerender.PrerenderRangeHelper;
import app.player.prerender.PrerenderTimingHelper;
import app.player.prerender.QualityDelegate;
import app.player.prerender.RecordDelegate;
import app.player.prerender.RenderCallbackBinder;
import app.player.prerender.ResolutionGearHelper;
import app.player.prerender.ScaleDelegate;
import app.player.prerender.ScenarioDelegate;
import app.player.prerender.StatDelegate;
import app.player.prerender.SubtitleDelegate;
import app.player.prerender.SuperResolutionStrategy;
import app.player.prerender.SurfaceRefreshHelper;
import app.player.prerender.TTPlayerAdapter;
import app.player.prerender.TextureRenderGate;
import app.player.prerender.TrackDelegate;
import app.player.prerender.VolumeBalanceHelper;

import codepoint.CodePointInfo;
import lazyinit.LazyInitManager;
import privacy.PrivacyApiHooks;
import logcat.Log;
import player.config.DashInfo;
import player.config.JsonParser;
import player.config.MediaSourceListener;
import player.config.PlayerExperimentOption;
import player.session.SignalState;
import player.surface.NetClientHolder;
import player.surface.SurfaceBindings;
import logging.Logger2;
import preload.PreloadListener;
import scanner.ErrorScanner;
import scanner.ScanException;
import source.SubtitleInfo;
import source.VideoModelHolder;
import surface.control.ControlSession;
import surface.control.SurfaceSessionPool;

/**
 * TTPlayer
 */
public class TtPlayer extends AbstractPlayerListener implements SeekCompletionListener, PlayerContext,
        PlayerContext.PlayerEventListener,
        ErrorScanner, GetSurfaceInfoListener {

    /**
     * Shared by every instance. It stays true until the first prepareInternal in the process
     * reaches its end. That prepare gets the "vod_cold_start" tag and option 42703 before the flag
     * is cleared for all players.
     */
    private static volatile boolean firstPlay = true;

    /**
     * Guards initNativeOnce against re-entry while a setup is running; it is set back to false
     * when the setup ends, whether or not the setup succeeded.
     */
    private static volatile boolean initializingNative = false;

    /**
     * Set only after native setup finishes without throwing, so a failed attempt is retried by the
     * next constructor.
     */
    private static volatile boolean nativeInitialized = false;

    /**
     * Copied from the "call_current_playback_time" play param. getCurrentPosition uses the
     * engine's synchronous playback-time getter when this is true and the async one otherwise.
     */
    boolean callCurrentPlaybackTime = false;

    /**
     * Created by ensurePlayer in the constructor and rebuilt by reset when the player isn't kept,
     * so start and reset use it without a null check. Most other methods copy it into a local and
     * check that copy.
     */
    private PlayerEngine engine;

    @Deprecated
    private boolean handleEvent;

    /**
     * Taken from the "group_id" play param in prepareInternal. It names the trace groups ("VIDEO@"
     * + id), is passed to the engine as the group id and keys the session lookup. It stays null
     * until a prepare supplies a group id, and a later prepare without one keeps the old value.
     */
    @Nullable
    private String getSourceIdString;

    /**
     * Set by resetSurface only while isHardwareDecoding is true, and cleared by pause.
     * onRenderStart reads it to choose between onRetry and onError on the listener.
     */
    private boolean fromResume;

    /**
     * Becomes true in ensurePlayer when the local-only player, async FFmpeg init or a pending lazy
     * init applies. Nothing sets it back to false, even when reset rebuilds the engine.
     * getIntValue(0) reports it.
     */
    private boolean dashHijacked;

    /**
     * Returned by getSessionId. prepareInternal clears it and then sets it to the prepare path.
     * onPrepared fills it from the engine's current play path if it is still empty, as with a DASH
     * prepare where path is null. reset clears it again. It is volatile because the engine
     * callback writes it too.
     */
    @Nullable
    private volatile String addRenderListener;

    @NonNull
    private final Context context;

    /**
     * Int options keyed by small integers, read by ensurePlayer when it builds the engine and by
     * prepareInternal on each prepare. A null argument becomes an empty array, so missing keys
     * read as 0 or as the default passed to get.
     */
    @NonNull
    private final SparseIntArray intOptions;

    /**
     * Object options read by ensurePlayer into defaultPlaySpeed (key 67) and sEngineLib (key 92).
     * A null argument becomes an empty array.
     */
    @NonNull
    private final SparseArray objectOptions;

    /**
     * Config model that supplies a set of fixed engine options, the network client and the video
     * meta on each prepare. It also backs isSeeking.
     */
    @NonNull
    private final PlayerConfigModel getOption;

    /**
     * Plain surface currently given to the engine through setSurface. It is null while a
     * holder-backed surface is in use, and after any setSurface call it and setPlayWhenReady are
     * not both set.
     */
    private Surface textureSurface = null;

    /**
     * SurfaceHolder-backed surface last bound through setSurface, cleared by
     * clearSurfaceViewSurface. getViewRect, getInfo(17) and checkBlackScreen use it in preference
     * to textureSurface.
     */
    private Surface setPlayWhenReady = null;

    /**
     * True while setPlayWhenReady is bound to the engine. isSurfaceViewAttached returns it, and
     * the log lines use it to pick which surface to print.
     */
    private boolean addPlayerListener = false;

    /**
     * Last playback state accepted by onPlaybackStateChanged, compared with the next state by
     * shouldIgnoreStateChange. It starts at 0 and is not reset when reset rebuilds the engine.
     */
    private int configureAudioEffect = 0;

    /**
     * Surface control session for holder-backed surfaces when SurfaceSessionPool is enabled. It is
     * created once, updated for later surfaces and destroyed in reset and release. While it
     * exists, clearSurfaceViewSurface leaves the engine's surface holder in place.
     */
    private ControlSession sendStatEvent = null;

    /**
     * Registered with getUserOptions like the other delegates. isReleased and isHardwareDecoding
     * both read its isEnabled. It is built in the constructor because it needs isHardwareDecode.
     */
    private final TextureRenderGate playerState;

    /**
     * Engine callbacks, installed by ensurePlayer on every engine it creates and relayed to
     * playerCallback. Several engine events reach the listener under methods of different names,
     * so follow the calls below, not the names.
     */
    private final VideoEngineCallback engineCallback = new VideoEngineCallback() {
        @Override
        public void onBufferingUpdate(TTVideoEngine engine, int percent) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "onBufferingUpdate() called with: engine = [" + engine + "], percent = [" + percent + "]");
            // Turns the buffer percent into a position in ms: with a 20000 ms duration and percent
            // 25, pos is 20000 * 0.25 = 5000. That position goes to both onSeekCompleted and
            // onSeekProgress. getDuration returns 1073741823 when no engine is held.
            long pos = (long) (getDuration() * (percent / 100.0F));
            playerCallback.onSeekCompleted(pos);
            playerCallback.onSeekProgress(pos, percent);
        }

        @Override
        public void onCompletion(TTVideoEngine engine) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "onCompletion() called with: engine = [" + engine + "]");
            // The engine's completion is reported to the listener as onResume.
            playerCallback.onResume();
        }

        @Override
        public void onPrepare(TTVideoEngine engine) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "onPrepare() called with: engine = [" + engine + "], " + SystemClock.elapsedRealtime() + " sourceId " + getSourceIdString);
            // The engine's onPrepare reaches the listener as onStart, while onPrepared below
            // reaches it as onPrepare.
            playerCallback.onStart();

        }

        @Override
        public void onPrepared(TTVideoEngine engine) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "onPrepared() called with: engine = [" + engine + "], " + SystemClock.elapsedRealtime() + " sourceId " + getSourceIdString);
            playerCallback.onPrepare();
            // Fills the value only when prepareInternal left it empty, so a path given to prepare
            // is kept.
            if (TextUtils.isEmpty(addRenderListener) && TtPlayer.this.engine != null) {
                addRenderListener = TtPlayer.this.engine.getCurrentPlayPath();
            }
        }

        @Override
        public void onReadyForDisplay(TTVideoEngine engine) {
            // Marks the same trace group that start opens its spans on.
            SimRadar.traceGroup("VIDEO@" + TtPlayer.this.getSourceIdString).mark("onPreRenderReady");
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "onReadyForDisplay() called with: engine = [" + engine + "]");

            playerCallback.onReadyForDisplay();
        }

        @Override
        public void onFrameAboutToBeRendered(TTVideoEngine engine, int type, long pts, long dts, Map<Integer, String> map) {
            playerCallback.onFrameAboutToBeRendered(type, pts, dts, map);
        }

        @Override
        public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
            // Runs only for a plain surface whose view is a KeepSurfaceTextureViewV2. When
            // updateVideoSize returns true, the view's reuse state is sent with option 1807, the
            // same option prepareInternal sets before playing. Holder-backed surfaces skip this
            // step.
            if (textureSurface != null) {
                View view = SurfaceBindings.getTextureView(textureSurface);
                if (view instanceof KeepSurfaceTextureViewV2 &&
                        ((KeepSurfaceTextureViewV2) view).updateVideoSize(width, height)) {
                    TtPlayer.this.engine.setIntOption(1807, ((KeepSurfaceTextureViewV2) view).getSurfaceTextureReuseState());
                }
            }
            playerCallback.onVideoSizeChanged(width, height);
        }

        @Override
        public void onRenderStart(TTVideoEngine engine) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "onRenderStart() called with: engine = [" + engine + "] mFromResume:" + fromResume + ", " + SystemClock.elapsedRealtime() + " sourceId " + getSourceIdString);
            if (textureSurface != null) {
                View view = SurfaceBindings.getTextureView(textureSurface);
                if (view instanceof KeepSurfaceTextureViewV2) {
                    // The view is told that rendering started only when engine int option 43 is 0
                    // or below, or exactly 2. For example, a value of 1 skips the call.
                    int superModel = engine.getIntOption(43);
                    if (superModel <= 0 || superModel == 2) {
                        ((KeepSurfaceTextureViewV2) view).onRenderStarted();
                    }
                }
            }
            // fromResume, set by resetSurface and cleared by pause, decides which listener method
            // reports the render start.
            if (fromResume) {
                playerCallback.onRetry();
            } else {
                playerCallback.onError();
            }
        }

        @Override
        public void onStreamChanged(TTVideoEngine engine, int type) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "onStreamChanged() called with: type = [" + type + "]");
        }

        @Override
        public void onVideoSecondFrame(TTVideoEngine engine) {
            // The engine's second-frame event reaches the listener as onStop.
            playerCallback.onStop();
        }

        @Override
        public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState, PlayerStateInfo stateInfo) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "onPlaybackStateChanged() called with: engine = [" + engine + "], playbackState = [" + playbackState + "]");
            // A repeated state, or a move from 0 to 2, can be dropped before the stored state
            // changes; see shouldIgnoreStateChange.
            if (shouldIgnoreStateChange(configureAudioEffect, playbackState)) {
                return;
            }
            configureAudioEffect = playbackState;

            // State 1 goes to onRenderStart, 0 to onBufferedTime with the stateInfo position (-1
            // when stateInfo is null), and 2 to onPause. These are the same codes isPlaying,
            // isStopped and isAvailable test. Other values are stored but not forwarded.
            if (playbackState == 1) {
                playerCallback.onRenderStart();
            } else if (playbackState == 0) {
                long currentPosition = -1;
                if (stateInfo != null) {
                    currentPosition = stateInfo.getCurrentPosition();
                }
                if (Logger2.ENABLED) Logger2.log("TTPlayer", "onPlaybackStateChanged() stopped current position " + currentPosition);
                playerCallback.onBufferedTime(currentPosition);
            } else if (playbackState == 2) {
                playerCallback.onPause();
            }
        }
    };

    /**
     * Never null: addPlayerListener swaps in an EmptyPlayerListener for a null callback, so engine
     * callbacks can fire before a real listener is set.
     */
    @NonNull
    private Player.PlayerListener playerCallback = new Player.EmptyPlayerListener();

    /**
     * Last left volume passed to setVolume, and 1 until then; getPlaybackRate returns it.
     */
    private float setFrameListener = 1F;

    /**
     * Last right volume passed to setVolume, and 1 until then.
     */
    private float configGaussian = 1F;

    /**
     * Each delegate below is built with this object as its PlayerContext and registered with
     * getUserOptions by registerDelegates. The public methods hand work to the delegate named in
     * their body.
     */
    private final GestureDelegate gestureDelegate = new GestureDelegate(this);

    private final PlayerRenderHelper getCurrentPlayPath = new PlayerRenderHelper(this);

    private final TTPlayerAdapter playbackDelegate = new TTPlayerAdapter(this);

    private final PlayerEventReporter seekDelegate = new PlayerEventReporter(this);

    private final SubtitleDelegate setDecodeMode = new SubtitleDelegate(this);

    private final StatDelegate setPlayerCallback = new StatDelegate(this);

    private final BufferDelegate bufferDelegate = new BufferDelegate(this);

    private final LiveDelegate liveDelegate = new LiveDelegate(this);

    private final PrerenderRangeHelper resolutionDelegate = new PrerenderRangeHelper(this);

    private final PrerenderTimingHelper netDelegate = new PrerenderTimingHelper(this);

    private final PrepareTimingHelper frameDelegate = new PrepareTimingHelper(this);

    private final RenderCallbackBinder audioDelegate = new RenderCallbackBinder(this);

    private final DrmDelegate drmDelegate = new DrmDelegate(this);

    private final ScaleDelegate prepareUrl = new ScaleDelegate(this);

    private final EngineStateTracker getBlockInfos = new EngineStateTracker(this);

    private final SurfaceRefreshHelper preloadDelegate = new SurfaceRefreshHelper(this);

    private final RecordDelegate getSourceId = new RecordDelegate(this);

    private final VolumeBalanceHelper debugDelegate = new VolumeBalanceHelper(this);

    private final TrackDelegate trackDelegate = new TrackDelegate(this);

    private final DanmakuDelegate danmakuDelegate = new DanmakuDelegate(this);

    private final EngineDataSourceHelper experimentDelegate = new EngineDataSourceHelper(this);

    private final DataDelegate dataDelegate = new DataDelegate(this);

    private final QualityDelegate qualityDelegate = new QualityDelegate(this);

    private final CacheDelegate cacheDelegate = new CacheDelegate(this);

    private final LogDelegate getTrafficParams = new LogDelegate(this);

    private final ResolutionGearHelper effectDelegate =
            new ResolutionGearHelper(this);

    /**
     * This initializer reads getCurrentPlayPath and getBlockInfos, so both must be declared above
     * it, because field initializers run in declaration order.
     */
    private final SuperResolutionStrategy vodDelegate =
            new SuperResolutionStrategy(this, getCurrentPlayPath, getBlockInfos);

    private final ScenarioDelegate scenarioDelegate =
            new ScenarioDelegate(this);

    /**
     * Lifecycle hub. Every delegate is registered with it, and this class calls its hooks around
     * construction, engine creation, prepare, start, pause, stop, reset, release, seek and surface
     * changes. It also supplies the trace, debug, stat and player info maps.
     */
    private final MetricsDelegate getUserOptions =
            new MetricsDelegate();

    /**
     * The order matters. Native setup runs first, then the option arrays are stored, then
     * playerState, which registerDelegates needs, then onCreate. ensurePlayer comes last and reads
     * intOptions and objectOptions to build the engine.
     */
    public TtPlayer(Context context, boolean isHardwareDecode,
                    SparseIntArray options, SparseArray objectOptions,
                    @NonNull PlayerConfigModel getOption) {
        initNativeOnce();
        this.context = context;
        this.intOptions = options == null ? new SparseIntArray() : options;
        this.objectOptions = objectOptions == null ? new SparseArray<>() : objectOptions;
        this.getOption = getOption;

        // Must be assigned before registerDelegates, which registers it.
        this.playerState = new TextureRenderGate(this, isHardwareDecode);
        // prepare delegate mapping
        registerDelegates();
        getUserOptions.onCreate();
        // init player
        ensurePlayer();
    }

    /**
     * Process-wide engine setup, skipped once nativeInitialized is true or while
     * initializingNative is set. An exception is swallowed and leaves nativeInitialized false, so
     * the next constructor tries again.
     */
    private void initNativeOnce() {
        if (!nativeInitialized) {
            if (!initializingNative) {
                initializingNative = true;
                try {
                    if (AbTestConfig.INSTANCE.enableNativeCpuManager()) {
                        TTVideoEngine.initNativeCpuManager();
                    }
                    // LazyInitManager records that the static experiment options were applied, so
                    // they are applied once even if a later step here throws and the setup is
                    // retried.
                    if (AbTestConfig.enablePerformanceOptimization()) {
                        LazyInitManager lazyInitManager = LazyInitManager.INSTANCE;
                        if (!lazyInitManager.isStaticOptionsApplied()) {
                            lazyInitManager.setStaticOptionsApplied(true);
                            applyStaticOptions();
                        }
                        // threadPoolFlags is a bit mask: bit 0 hands the app executor to
                        // setThreadPoolExecutor and bit 1 to setPlayerThreadPoolExecutor. Flags 3
                        // set both, and flags 2 set only the player pool.
                        if ((AbTestConfig.threadPoolFlags() & 1) != 0) {
                            TTVideoEngine.setThreadPoolExecutor(AppContextHolder.getExecutor());
                        }
                        if (((AbTestConfig.threadPoolFlags() >> 1) & 1) != 0) {
                            TTVideoEngine.setPlayerThreadPoolExecutor(AppContextHolder.getExecutor());
                        }
                        if (AbTestConfig.enableSessionPlayerDebug()) {
                            TTVideoEngine.setIntValue(1076, 1);
                        }
                    }

                    nativeInitialized = true;
                } catch (Exception e) {
                    // ignore
                }
                initializingNative = false;
            }
        }
    }

    @Override
    public void setSource(PlayerEventSink infoList) {
        playbackDelegate.updateSubInfoListener(infoList);
    }

    @Override
    public void prepareAsync() {
        playbackDelegate.applySubInfoListener();
    }

    @Override
    public void setSurfaces(List<Surface> surfaces) {
        try {
            // Acts only for a non-empty list. The extra surfaces are first reset with (null, 3),
            // the same call stop makes, and then each valid surface is added with mode 1; null or
            // invalid entries are skipped. Exceptions are reported to SimRadar, not thrown.
            if (engine != null && surfaces != null && surfaces.size() > 0) {
                // 恢复清空
                engine.setExtraSurface(null, 3);
                for (Surface surface : surfaces) {
                    if (surface != null && surface.isValid()) {
                        if (Logger2.ENABLED) Logger2.log("TTPlayer", "setExtraSurfaces extraSurface = " + surface + ", this = " + this);
                        engine.setExtraSurface(surface, 1);
                    }
                }
            }
        } catch (Exception e) {
            SimRadar.errorScan("TTPlayer", "setExtraSurfaces", new ScanException(e));
        }
    }

    @Override
    public void sendCommand(int command, Bundle args) {
        getCurrentPlayPath.sendCommand(command, args);
    }

    @Override
    public void reset() {
        playbackDelegate.applyAudioInfoListener();
    }

    /**
     * Only "header_play_event_type" is handled. It maps to string option 4305, the option
     * prepareInternal sets from the play param of the same name. Other keys, a null key and a
     * missing engine are ignored.
     */
    @Override
    public void setOption(String key, String value) {
        final PlayerEngine engine = this.engine;
        if (engine != null && key != null) {
            if (key.equals("header_play_event_type")) {
                engine.setStringOption(4305, value);
            }
        }
    }

    @Override
    public void setDataSourceWithParams(String path, Map<String, Object> playParams) throws IOException {
        prepareInternal(null, path, playParams);
    }

    @Override
    public void setDataSourceWithConfig(DashInfo dashConfig, Map<String, Object> playParams) throws IOException {
        prepareInternal(dashConfig, null, playParams);
    }

    /**
     * Shared by both setDataSource methods, whose callers pass one of dashConfig and path and null
     * for the other. The play params are written into engine options in a fixed order, so a later
     * write to the same option wins, as with options 5, 24, 25, 586 and 1122/996/990. It ends with
     * engine.play(preload), which starts playback or only prepares it.
     */
    private void prepareInternal(DashInfo dashConfig, String path, Map<String, Object> playParams) throws IOException {
        // A null map is replaced so that "is_dash" can be stored. A map from the caller is written
        // into directly, so the caller sees the added entry.
        if (playParams == null) {
            playParams = new HashMap<>();
        }

        SimRadar.keyScan("TTPlayer", "prepareAsync", dashConfig, path);

        final boolean isDash = MapParamUtils.isDash(dashConfig);
        // Stored in the map because applyChecksumOption reads it back later to skip checksum setup
        // for DASH sources.
        playParams.put("is_dash", isDash);

        // GroupId，唯一标识
        if (playParams.get("group_id") != null) {
            // When "group_id" is absent the previous id stays, and the group id, trace names and
            // session lookup below all reuse it.
            getSourceIdString = playParams.get("group_id").toString();
            engine.setStringOption(1416, getSourceIdString);
        }
        if (playParams.get("cross_talk_call_link") != null) {
            engine.crossTalkCallLink = playParams.get("cross_talk_call_link").toString();
        }

        vodDelegate.onPrepareStart(playParams);
        getUserOptions.onPrepareStart();

        if (Logger2.ENABLED) Logger2.log("TTPlayer", "prepareAsync url: " + path);
        engine.setIntOption(583, 0);
        if (playParams.get("header_play_aweme_type") != null) {
            int ahead = (int) playParams.get("header_play_aweme_type");
            engine.setIntOption(4303, ahead);
        }
        if (playParams.get("header_url_counts") != null) {
            int delta = (int) playParams.get("header_url_counts");
            engine.setIntOption(4314, delta);
        }
        if (playParams.get("header_play_aweme_cache_type") != null) {
            int min = (int) playParams.get("header_play_aweme_cache_type");
            engine.setIntOption(4311, min);
        }
        if (playParams.get("header_play_aweme_distribute_source") != null) {
            String name = (String) playParams.get("header_play_aweme_distribute_source");
            engine.setStringOption(4312, name);
        }

        if (playParams.get("header_play_event_type") != null) {
            String url = (String) playParams.get("header_play_event_type");
            engine.setStringOption(4305, url);
        }

        if (playParams.get("header_play_audio_meta") != null) {
            String url = (String) playParams.get("header_play_audio_meta");
            engine.setStringOption(4326, url);
        }

        if (playParams.get("enable_radio_mode") != null) {
            int url = (boolean) playParams.get("enable_radio_mode") ? 1 : 0;
            engine.setIntOption(480, url);
        }

        if (playParams.get("aweme_feed_born_time") != null) {
            long awemeBornTimeMs = (long) playParams.get("aweme_feed_born_time");
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "prepareAsync: with aweme_born_time, set PLAYER_OPTION_AWEME_BORN_TIME_TRACE_ID, awemeBornMs=" + awemeBornTimeMs + ", mSourceId=" + getSourceIdString);
            engine.setStringOption(4304, String.valueOf(awemeBornTimeMs) + "_" + getSourceIdString);
        }
        // Cleared here and set to path once the options are written; see the field.
        addRenderListener = null;

        // "prepare_only" and "header_support_play_no_surface" must be present as Booleans, because
        // the unboxing casts throw otherwise.
        final boolean preload = (Boolean) playParams.get("prepare_only");
        final boolean urlSet = playParams.get("skip_start_when_prepare") != null && playParams.get("skip_start_when_prepare") instanceof Boolean && (boolean) playParams.get("skip_start_when_prepare");
        // Option 984 is 1 only when prepare_only and skip_start_when_prepare are both true; every
        // other combination writes 0.
        if (urlSet && preload) {
            engine.setIntOption(984, 1);
        } else {
            engine.setIntOption(984, 0);
        }
        // Option 100 is 0 for a prepare-only call and 1 otherwise. start reads it back to decide
        // whether it must call play again.
        engine.setIntOption(100, (preload ? 0 : 1));

        final boolean hasAnchor = ((Boolean) playParams.get("header_support_play_no_surface"));
        engine.setIntOption(707, hasAnchor ? 1 : 0);

        if (playParams.get("header_play_init_subid") != null) {
            int min = (int) playParams.get("header_play_init_subid");
            engine.setIntOption(764, min);
        }

        if (playParams.get("subtitle_is_realtime_translated") != null) {
            int boost = (boolean) playParams.get("subtitle_is_realtime_translated") ? 1 : 0;
            engine.setIntOption(767, boost);
        }

        // data keeps the "duration" param, or 0 when it is absent, for the long-video preload test
        // and the memory-cache threshold below.
        int data = 0;
        if (playParams.get("duration") != null) {
            data = (int) playParams.get("duration");
            engine.setIntOption(1074, data);
        }

        if (((playParams.get("predemux_only") instanceof Boolean) && (boolean) playParams.get("predemux_only"))) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "preDemux open");
            engine.setIntOption(586, 1);
        }

        int latency = -1;
        if (playParams.get("header_audio_track_content_type") != null && playParams.get("header_audio_track_content_type") instanceof Integer) {
            latency = (int) playParams.get("header_audio_track_content_type");
        }
        AbTestConfig abConfig = AbTestConfig.INSTANCE;
        // Mode 1 takes the content type from "header_audio_track_content_type" when that is an
        // Integer of 0 or more. Mode 2 takes it from the config when that is 0 or more. Any other
        // case leaves option 744 untouched.
        if (abConfig.audioTrackContentTypeMode() == 1 && latency >= 0) {
            engine.setIntOption(744, latency);
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "set audioTrackContentType from meta " + latency);
        } else if (abConfig.audioTrackContentTypeMode() == 2 && abConfig.audioTrackContentType() >= 0) {
            int val = abConfig.audioTrackContentType();
            engine.setIntOption(744, val);
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "set audioTrackContentType from setting " + val);
        }

        if (playParams.get("dash_hijack_retry") != null) {
            boolean dashHijackRetry = (boolean) playParams.get("dash_hijack_retry");
        }

        if (playParams.get("network_speed") != null && playParams.get("network_speed") instanceof Integer) {
            engine.setIntOption(487, (Integer) playParams.get("network_speed"));
        }

        applyExperimentOptions();
        // Looping defaults to true when "is_play_loop" is missing or isn't a Boolean.
        if (playParams.get("is_play_loop") != null && playParams.get("is_play_loop") instanceof Boolean) {
            engine.setLooping((boolean) playParams.get("is_play_loop"));
        } else {
            engine.setLooping(true);
        }

        // Options 24 and 25 set here can be overwritten by the loop-time-range block further down.
        if (playParams.get("play_loop_start_time") instanceof Integer) {
            engine.setIntOption(24, (Integer) playParams.get("play_loop_start_time"));
        }

        if (playParams.get("play_loop_end_time") instanceof Integer) {
            engine.setIntOption(25, (Integer) playParams.get("play_loop_end_time"));
        }

        // The speed is only read here. It is applied near the end, after the other options, and
        // only when it differs from 1 by more than 0.01.
        Float nail = null;
        if (playParams.get("play_speed") != null && playParams.get("play_speed") instanceof Float) {
            nail = (Float) playParams.get("play_speed");
        }

        // Buffer thresholds are set only when the preload flag is true and both the danger and the
        // secure values are present.
        if (playParams.get("enable_buffer_preload") != null && (boolean) playParams.get("enable_buffer_preload")) {
            if (playParams.get("buffer_preload_danger") != null && playParams.get("buffer_preload_secure") != null) {
                engine.setBufferThresholdControl((Integer) playParams.get("buffer_preload_danger"), (Integer) playParams.get("buffer_preload_secure"));
            }
        }

        if (playParams.get("call_current_playback_time") != null && playParams.get("call_current_playback_time") instanceof Boolean) {
            callCurrentPlaybackTime = (boolean) playParams.get("call_current_playback_time");
        }

        if (playParams.get("header_voice_stream_type") != null) {
            int min = (int) playParams.get("header_voice_stream_type");
            engine.setIntOption(255, min);
        }

        // A missing flag gives 0; otherwise the boolean is written as 1 or 0.
        final int bind = playParams.get("header_enable_correct_real_clock") == null
                ? 0
                : (boolean) playParams.get("header_enable_correct_real_clock") ? 1 : 0;
        engine.setIntOption(42004, bind);

        handleEvent = false;
        // A positive int option 46 is forwarded. A value of 0, which is also what a missing key
        // reads as, leaves the engine default.
        int getWidth = intOptions.get(46);
        if (getWidth > 0) {
            engine.setIntOption(205, getWidth);
        }

        // 长视频的预加载下载参数
        int preloadDownloadLevel = intOptions.get(94, 0);
        int maxVideoDurationLimit = intOptions.get(95, 60000);
        // Long-video preload tuning applies only when int option 94 is 1 and the duration param
        // exceeds option 95 (default 60000 ms). With the defaults, a 90000 ms video sets options
        // 118 and 202 to 2000 and 10000. A 30000 ms video, or one with no duration param (0), sets
        // neither.
        boolean enablePreloadDownloadLevel = (preloadDownloadLevel == 1) && (data > maxVideoDurationLimit);
        if (enablePreloadDownloadLevel) {
            int value = intOptions.get(96, 2000);
            engine.setIntOption(118, value);
        }

        if (enablePreloadDownloadLevel) {
            int value = intOptions.get(97, 10000);
            engine.setIntOption(202, value);
        }

        // The group id comes from getSourceIdString, which may still hold the previous prepare's
        // value or be null if no "group_id" was ever passed.
        String gid = getSourceIdString;
        engine.setGroupID(gid);

        experimentDelegate.applyPlayParams(playParams);

        // A surface passed in the params goes through setSurface like an external call, so it
        // updates textureSurface or setPlayWhenReady before the reuse check below.
        if (AbTestConfig.enableHeaderSurface() && playParams.get("header_surface") != null) {
            setSurface((Surface) playParams.get("header_surface"));
        }

        // Prepares a reusable texture view for the new source and sends its reuse state.
        // onVideoSizeChanged updates the same option again.
        final Surface textureSurface = this.textureSurface;
        if (textureSurface != null) {
            View view = SurfaceBindings.getTextureView(textureSurface);
            if (view instanceof KeepSurfaceTextureViewV2) {
                ((KeepSurfaceTextureViewV2) view).prepareReuse();
                engine.setIntOption(1807, ((KeepSurfaceTextureViewV2) view).getSurfaceTextureReuseState());
            }
        }

        gid = getSourceIdString;
        engine.setGroupIdUseDataLoader(gid);

        // With custom session ids on, the id stored for this group is used. It is created first if
        // missing and createSessionIfMissing allows it. The value given to setCustomInfo can still
        // be empty when creation is off or the group id is empty.
        if (abConfig.enableCustomSessionIdV2()) {
            String sessionId;
            sessionId = SessionManager.getInstance().getSessionId(gid);
            if (TextUtils.isEmpty(sessionId)){
                if (abConfig.createSessionIfMissing()) {
                    createSessionId(gid, preload);
                    sessionId = SessionManager.getInstance().getSessionId(gid);
                }
            }

            engine.setCustomInfo(IVideoEventLogger.VideoEventCustomInfo.VIDEOEVENT_CUSTOM_INFO_CUSTOM_PLAY_SESSION_ID, sessionId);
            if (abConfig.enableUvLoc()) {
                SessionManager.getInstance().bindSessionId(sessionId);
            }
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "sourceId = " + gid +", use v2 customSessionId = " + sessionId + ", this=" + this);
        } else {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "sourceId = " + gid + ", old sessionId,do not set to player ");
        }

        addRenderListener = path;

        // The network client is chosen in this order: the shared NetClientHolder client when
        // enabled, else the config's client when useNetClient is set and one exists, else none.
        // onClientApplied is called in every case.
        if (NetClientHolder.enabled) {
            NetClientHolder.init();
            engine.setNetworkClient(new MelveRenClient(NetClientHolder.client));
        } else if (getOption.useNetClient() && getOption.getNetClient() != null) {
            engine.setNetworkClient(new MelveRenClient(getOption.getNetClient()));
        } else {
            engine.setNetworkClient(null);
        }
        NetClientHolder.onClientApplied();
        if (getOption.getVideoMeta() != null) {
            TTVideoEngineUtils.setSensitiveScene(getOption.getVideoMeta().getSensitiveScene());
        }

        // The start position defaults to 0 ms, which also replaces any start time left from an
        // earlier prepare.
        if (playParams.get("init_start_time_ms") != null) {
            engine.setStartTime((Integer) playParams.get("init_start_time_ms"));
        } else {
            engine.setStartTime(0);
        }

        // When enabled, this overwrites options 24 and 25 set above from play_loop_start_time and
        // play_loop_end_time. A missing key writes 0.
        if (abConfig.enableLoopTimeRange()) {
            if (playParams.get("loop_start_time_ms") != null) {
                engine.setIntOption(24, (Integer) playParams.get("loop_start_time_ms"));
            } else {
                engine.setIntOption(24, 0);
            }

            if (playParams.get("loop_end_time_ms") != null) {
                engine.setIntOption(25, (Integer) playParams.get("loop_end_time_ms"));
            } else {
                engine.setIntOption(25, 0);
            }
        }

        // The first prepare in the process is tagged as a cold start even when a "tag" param is
        // given. Later prepares use the param or clear the tag.
        if (firstPlay) {
            engine.setTag("vod_cold_start");
        } else if (playParams.get("tag") != null) {
            engine.setTag((String) playParams.get("tag"));
        } else {
            engine.setTag(null);
        }

        // setSubTag supplies a fixed default when "sub_tag" is missing, empty or not a String.
        setSubTag(playParams.get("sub_tag"));
        Map mVodSceneTag = (Map) playParams.get("vod_scene_tag");
        engine.setVodSceneTag(mVodSceneTag);

        engine.setIntOption(332, getOption.isOption332Enabled() ? 1 : 0);


        if (playParams.get("header_enable_video_second_frame") != null && (Boolean) playParams.get("header_enable_video_second_frame")) {
            engine.setIntOption(992, 1);
        }

        engine.setIntOption(110, 1);

        engine.setIntOption(3, 1);

        engine.setIntOption(183, 0);
        // Option 301 and the PCDN range header depend on int option 39 being present. The header
        // also needs 39 and 48 both positive: 39 = 1 and 48 = 512 send X-PCDN-FRange-Size: 512.
        if (intOptions.indexOfKey(39) >= 0) {
            engine.setIntOption(301, intOptions.get(39));
            int size = intOptions.get(48);
            if (intOptions.get(39) > 0 && size > 0) {
                engine.setCustomHeader("X-PCDN-FRange-Size", "" + size);
            }
        }
        String cacheSize = abConfig.pcdnMinCache();
        if (!TextUtils.isEmpty(cacheSize)) {
            engine.setCustomHeader("X-PCDN-MinCache", cacheSize);
        }
        if (intOptions.indexOfKey(49) >= 0) {
            engine.setIntOption(656, intOptions.get(49));
        }
        if (intOptions.indexOfKey(50) >= 0) {
            engine.setIntOption(657, intOptions.get(50));
        }
        if (intOptions.indexOfKey(38) >= 0) {
            engine.setIntOption(416, intOptions.get(38));
        }
        if (intOptions.indexOfKey(37) >= 0) {
            engine.setIntOption(302, intOptions.get(37));
        }
        if (intOptions.indexOfKey(41) >= 0) {
            engine.setIntOption(481, intOptions.get(41));
        }

        if (intOptions.indexOfKey(40) >= 0) {
            engine.setIntOption(479, intOptions.get(40));
        }

        engine.setIntOption(333, getOption.isOption333Enabled() ? 1 : 0);
        engine.setIntOption(609, getOption.getOption609());
        engine.setIntOption(28, getOption.getOption28());
        vodDelegate.applyPrepareOptions(playParams);

        // Option 5 can be set to 5 here and is then overwritten with 8 when the 3D or alpha flag
        // below is true.
        if (getOption.isOption5Enabled()) {
            engine.setIntOption(5, 5);
        }

        if (playParams.get("header_play_3d_video") != null && (Boolean) playParams.get("header_play_3d_video")) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", " prepareAsync is3DVideoPlay");
            engine.setIntOption(5, 8);
            engine.setIntOption(4325, 1);
        }

        // 透明视频播放参数
        if (playParams.get("header_play_alpha_video") != null && (Boolean) playParams.get("header_play_alpha_video")) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", " prepareAsync isAlphaVideoPlay");
            // Runs after the 3D block, so when both flags are true option 4325 ends at 2.
            engine.setIntOption(5, 8);
            engine.setIntOption(4325, 2);
        }

        // With file IO optimisation on, both threshold params must be Integers, because the casts
        // unbox them. X-Mem-Cache is "0" when the threshold is positive and the duration exceeds
        // it, e.g. threshold 60000 with duration 90000, and "1" otherwise. With the flag off,
        // option 668 is 0 and the header is "0".
        if (playParams.get("header_enable_file_io_opt") instanceof Boolean && (boolean) playParams.get("header_enable_file_io_opt")) {
            engine.setIntOption(668, (Integer) playParams.get("resume_fileio_block_duration_threshold"));
            final int playParamsThreshold = (Integer) playParams.get("mem_cache_video_duration_threshold");
            if (playParamsThreshold > 0 && data > playParamsThreshold) {
                engine.setCustomHeader("X-Mem-Cache", "0");
            } else {
                engine.setCustomHeader("X-Mem-Cache", "1");
            }
        } else {
            engine.setIntOption(668, 0);
            engine.setCustomHeader("X-Mem-Cache", "0");
        }

        if (playParams.get("header_bind_big_core") instanceof Boolean && (boolean) playParams.get("header_bind_big_core")) {
            engine.setIntOption(42081, 1);
        }

        // no sound engine
        if (playParams.get("disable_render_audio") != null && playParams.get("disable_render_audio") instanceof Boolean) {
            // When rendering is disabled, a "voice_trait" listener receives decoded audio through
            // a VoiceTrait. Otherwise "process_audio_addr" sets option 430 to 2 and passes the
            // address as option 440, but only when it is positive. If neither key is usable, no
            // audio option is written. Normal rendering sets 430 to 1 and may install an audio
            // processor.
            if ((boolean) playParams.get("disable_render_audio")) {
                if (Logger2.ENABLED) Logger2.log("TTPlayer", "disableRenderAudio");
                if (playParams.get("voice_trait") != null && playParams.get("voice_trait") instanceof PlayerStateListener) {
                    engine.setIntOption(430, 3);
                    engine.setIntOption(1406, 1);
                    final PlayerStateListener traitAudio = (PlayerStateListener) playParams.get("voice_trait");
                    // Each VoiceTrait callback forwards to one listener method, whose name does
                    // not always match. Open goes to dequeueOutput with the format copied into an
                    // OutputBufferInfo, close to start, write to queueInput and flush to flush.
                    // getLatency goes to getStatus, pause to stop and resume to reset.
                    engine.setTraitObject(1, new VoiceTrait(1, 0, 0L) {
                        @Override
                        public int audioOpen(AudioMediaInfo audioInfo) {
                            return traitAudio.dequeueOutput(new PlayerStateListener.OutputBufferInfo(audioInfo.mSampleRate, audioInfo.mFrameSampleNB, audioInfo.mBytePerSample, audioInfo.mChannels, audioInfo.mFormat, audioInfo.mIsPacked, audioInfo.mDuration));
                        }

                        @Override
                        public void audioClose() {
                            traitAudio.start();
                        }

                        @Override
                        public int audioWrite(AudioFrameInfo frameInfo) {
                            return traitAudio.queueInput(new PlayerStateListener.InputBuffer(frameInfo.mBuffers, frameInfo.mSamples, frameInfo.mTimestamp));
                        }

                        @Override
                        public void audioFlush() {
                            traitAudio.flush();
                        }

                        @Override
                        public int getLatency() {
                            return traitAudio.getStatus();
                        }

                        @Override
                        public void audioPause() {
                            traitAudio.stop();
                        }

                        @Override
                        public void audioResume() {
                            traitAudio.reset();
                        }
                    });
                } else if (playParams.get("process_audio_addr") != null && playParams.get("process_audio_addr") instanceof Long) {
                    Long address = (Long) playParams.get("process_audio_addr");
                    engine.setIntOption(610, 0);
                    engine.setIntOption(430, 2);
                    if (address > 0) {
                        if (Logger2.ENABLED) Logger2.log("TTPlayer", "disableRenderAudio addr " + address);
                        engine.setLongOption(440, address);
                    }
                }
            } else {
                engine.setIntOption(430, 1);
                setupAudioProcessor(playParams);
            }
        } else {
            engine.setIntOption(430, 1);
            setupAudioProcessor(playParams);
        }

        engine.setIntOption(508, getOption.getOption508());
        engine.setIntOption(482, getOption.getOption482());
        engine.setIntOption(516, getOption.getOption516());
        engine.setIntOption(402, getOption.getOption402());
        engine.setIntOption(323, getOption.getOption323());

        engine.setIntOption(484, 1);
        engine.setIntOption(490, getOption.getOption490());
        getOption.getVideoOutputFormat();

        applyChecksumOption(playParams);

        // Lets vodDelegate and getUserOptions see the params after all the options above are
        // written.
        notifyPrepareParams(playParams);

        engine.setCacheControlEnabled(true);

        if (Logger2.ENABLED) Logger2.log("TTPlayer", "start prepare mPlayer = " + engine);

        // A play_speed of 1.005 is ignored, while 1.5 is applied through setPlaybackSpeed.
        if (nail != null && Math.abs(nail - 1) > 0.01f) {
            setPlaybackSpeed(nail);
        }

        // The thread count is forwarded only when positive.
        if (playParams.get("core_vc1_thread_num") != null) {
            int setVc1ThreadNum = (int) playParams.get("core_vc1_thread_num");
            if (setVc1ThreadNum > 0) {
                engine.setIntOption(42321, setVc1ThreadNum);
            }
        }

        // 是否关闭分包write
        if ((playParams.get("header_disable_split_voice_write") instanceof Integer) && (int) playParams.get("header_disable_split_voice_write") == 1) {
            // This pair overwrites option 565, which ensurePlayer set from int option 70.
            engine.setIntOption(565, 1);
            engine.setIntOption(994, 0);
        }

        // The pre-render stage is forwarded only for prepare-only calls, and the cast needs an
        // Integer.
        if (preload && playParams.get("pre_render_stage") != null) {
            int stage = (int) playParams.get("pre_render_stage");
            engine.setIntOption(1425, stage);
        }

        if (playParams.get("main_url") != null) {
            String mainUrl = String.valueOf(playParams.get("main_url"));
            engine.setStringOption(1426, mainUrl);
        }
        if (playParams.get("api_url") != null) {
            String apiUrl = String.valueOf(playParams.get("api_url"));
            engine.setStringOption(1427, apiUrl);
        }
        if (playParams.get("header_fid_labels") != null) {
            String json = String.valueOf(playParams.get("header_fid_labels"));
            engine.setStringOption(1429, json);
        }

        // These params overwrite options 1122, 996 and 990, which ensurePlayer set from int
        // options 100 to 102. Each value must be an Integer when present.
        Object getDef = playParams.get("formater_buffer_type");
        Object urlList = playParams.get("formater_buffer_threshold");
        Object haveSeparateAudio = playParams.get("formater_buffer_speed_changed");

        if (getDef != null) {
            engine.setIntOption(1122, (Integer) getDef);
        }

        if (urlList != null) {
            engine.setIntOption(996, (Integer) urlList);
        }

        if (haveSeparateAudio != null) {
            engine.setIntOption(990, (Integer) haveSeparateAudio);
        }

        // IP parsing runs only for a DASH config with the flag on. The video model is the holder's
        // tag and is passed even when it is null.
        if (isDash && dashConfig != null && AbTestConfig.enableParseIpAddress()) {
            VideoModelHolder holder = dashConfig.modelHolder;
            IVideoModel videoModel = holder == null ? null : (IVideoModel) holder.getTag();
            engine.tryParseIPAddress(videoModel);
        }

        // Each string from the PlayAddrMeta is forwarded only when non-empty, and the score only
        // when extra info exists. "meta_info" is read only inside this block, so it is ignored
        // without a "video_extra".
        if (playParams.get("video_extra") != null && playParams.get("video_extra") instanceof PlayAddrMeta) {
            String readVideocloud = ((PlayAddrMeta) playParams.get("video_extra")).getVideoCloudTag();
            if (!TextUtils.isEmpty(readVideocloud)) {
                engine.setStringOption(1227, readVideocloud);
            }

            String format = ((PlayAddrMeta) playParams.get("video_extra")).getFormat();
            if (!TextUtils.isEmpty(format)) {
                engine.setStringOption(1502, format);
            }

            String err = ((PlayAddrMeta) playParams.get("video_extra")).getCdnInfo();
            if (!TextUtils.isEmpty(err)) {
                engine.setStringOption(1421, err);
            }

            err = ((PlayAddrMeta) playParams.get("video_extra")).getDecodeInfo();
            if (!TextUtils.isEmpty(err)) {
                engine.setStringOption(1422, err);
            }

            err = ((PlayAddrMeta) playParams.get("video_extra")).getEncodeInfo();
            if (!TextUtils.isEmpty(err)) {
                engine.setStringOption(1423, err);
            }

            VideoExtraInfo outputResolution = ((PlayAddrMeta) playParams.get("video_extra")).getVideoExtraInfo();
            if (outputResolution != null) {
                engine.setFloatOption(1424, (float) outputResolution.getScore());
            }

            if (playParams.get("meta_info") != null) {
                JsonParser caller = (JsonParser) playParams.get("meta_info");
                if (caller != null) {
                    String metaInfo = caller.toJsonString();
                    if (!TextUtils.isEmpty(metaInfo)) {
                        engine.setStringOption(1283, metaInfo);
                    }
                }
            }
        }

        // Forwards whether the feed is scrolling at prepare time, as 1 or 0.
        if (playParams.get("header_signal_state") != null) {
            SignalState signalState = (SignalState) playParams.get("header_signal_state");
            if (signalState != null) {
                if (Logger2.ENABLED) Logger2.log("TTPlayer", String.format("transfer signal, TTPlayer to Engine when prepare, aid:%s, prepareOnly:%s, isScrolling:%s", getSourceIdString, preload, signalState.isScrolling));
                engine.setIntOption(35002, signalState.isScrolling ? 1 : 0);
            }
        }

        // Only a positive Float score is forwarded.
        if (playParams.get("header_vq_score") != null && playParams.get("header_vq_score") instanceof Float) {
            final float score = (Float) playParams.get("header_vq_score");
            if (score > 0) {
                engine.setFloatOption(1228, score);
            }
        }

        if (AbTestConfig.enableExternalAudioDetection()) {
            engine.setIntOption(1282, AudioUtils.isOnExternalAudio(context) ? 1 : 0);
        }

        // 控制是否是cache
        if (AbTestConfig.enableCacheFlag()) {
            // With the flag on, option 42938 is always written, as 0 when "is_cache" is absent.
            int local = 0;
            if (playParams.get("is_cache") != null) {
                local = (boolean) playParams.get("is_cache") ? 1 : 0;
            }
            engine.setIntOption(42938, local);
        }

        // Runs before firstPlay is cleared, so only the first prepare in the process applies it.
        // firstPlay is static, so clearing it affects every instance.
        if (firstPlay) {
            engine.setIntOption(42703, AbTestConfig.bypassReadRetry());
        }
        firstPlay = false;

        // Starts playback, or only prepares it when preload is true; option 100 written earlier
        // mirrors the same choice.
        engine.play(preload);
        getUserOptions.onPrepareEnd(playParams);
        // SessionManager receives the engine's string option 1420 once play has been called.
        SessionManager.getInstance().onEngineSession(engine.getStringOption(1420));
        if (Logger2.ENABLED) Logger2.log("TTPlayer", "before play prepareOnly " + preload + " " + SystemClock.elapsedRealtime() + " sourceId " + getSourceIdString);
    }

    /**
     * Checksum verification is set up only for non-DASH sources with a non-empty
     * "header_check_sum". DASH is detected from the "is_dash" entry that prepareInternal stores,
     * so a map without it counts as non-DASH.
     */
    private void applyChecksumOption(final Map<String, Object> params) {
        final Object dash = params.get("is_dash");
        final boolean useDash = dash != null && (boolean) dash;
        if (!useDash) {
            String checksum = MapParamUtils.str(params, "header_check_sum", null);
            if (!TextUtils.isEmpty(checksum)) {
                engine.setIntOption(313, 1);
                engine.setStringOption(662, checksum);
            }
        }
    }

    private void notifyPrepareParams(final Map<String, Object> params) {
        vodDelegate.applyPlayerOptions(params);
        getUserOptions.onPrepareParams(params);
    }

    /**
     * Registration order is fixed here, and each delegate, playerState included, is given to
     * getUserOptions once. The constructor calls this before getUserOptions.onCreate and
     * ensurePlayer.
     */
    private void registerDelegates() {
        getUserOptions.register(gestureDelegate);
        getUserOptions.register(playbackDelegate);
        getUserOptions.register(seekDelegate);
        getUserOptions.register(setPlayerCallback);
        getUserOptions.register(bufferDelegate);
        getUserOptions.register(liveDelegate);
        getUserOptions.register(netDelegate);
        getUserOptions.register(resolutionDelegate);
        getUserOptions.register(frameDelegate);
        getUserOptions.register(audioDelegate);
        getUserOptions.register(drmDelegate);
        getUserOptions.register(prepareUrl);
        getUserOptions.register(getBlockInfos);
        getUserOptions.register(playerState);
        getUserOptions.register(preloadDelegate);
        getUserOptions.register(getSourceId);
        getUserOptions.register(debugDelegate);
        getUserOptions.register(trackDelegate);
        getUserOptions.register(danmakuDelegate);
        getUserOptions.register(experimentDelegate);
        getUserOptions.register(dataDelegate);
        getUserOptions.register(qualityDelegate);
        getUserOptions.register(cacheDelegate);
        getUserOptions.register(getTrafficParams);
        getUserOptions.register(effectDelegate);
        getUserOptions.register(vodDelegate);
        getUserOptions.register(scenarioDelegate);
    }

    /**
     * Installs an AudioProcessor that forwards each callback to the matching on... method of the
     * "header_audio_processor" listener. Nothing happens when the params, the listener or the
     * engine is missing. prepareInternal calls it only on its normal audio-rendering paths.
     */
    private void setupAudioProcessor(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        if (params.get("header_audio_processor") instanceof PlayerEventListener) {
            final PlayerEventListener processor = (PlayerEventListener) params.get("header_audio_processor");
            final TTVideoEngine engine = this.engine;
            if (engine != null && processor != null) {
                engine.setAudioProcessor(new AudioProcessor() {
                    @Override
                    public void audioClose() {
                        processor.onAudioClose();
                    }

                    @Override
                    public void audioOpen(int sampleRate, int channels, int format, int samples) {
                        processor.onAudioOpen(sampleRate, channels, format, samples);
                    }

                    @Override
                    public void audioProcess(ByteBuffer[] buffers, int samples, long timestamp) {
                        processor.onAudioProcess(buffers, samples, timestamp);
                    }

                    @Override
                    public void audioRelease(int type) {
                        processor.onAudioRelease(type);
                    }
                });
            }
        }
    }

    /**
     * Four fixed options from the config are written only while enableExtraOptions is on;
     * prepareInternal calls this once per prepare.
     */
    private void applyExperimentOptions() {
        AbTestConfig abConfig = AbTestConfig.INSTANCE;
        if (abConfig.enableExtraOptions()) {
            engine.setIntOption(604, abConfig.getOption604());
            engine.setIntOption(605, abConfig.getOption605());
            engine.setIntOption(857, abConfig.getOption857());
            engine.setStringOption(715, abConfig.getOption715());
        }
    }

    /**
     * Applies the experiment's static options to the engine class as a whole. Type 1 sets an
     * Integer, 2 a Long, 4 a String, and 5 and 6 the string form of a JSONObject or JSONArray.
     * Other types and null values set nothing. A value whose class doesn't match its type throws a
     * ClassCastException that is caught and logged, and the loop moves on.
     */
    private void applyStaticOptions() {
        IPlayerExperiment experiment = PlayerExperimentProvider.getInstance().getExperiment();
        if (experiment == null) {
            return;
        }
        List<PlayerExperimentOption> options = experiment.getStaticOptions();
        if (options != null && options.size() != 0) {
            for (PlayerExperimentOption option : options) {
                if (option.getValue() != null) {
                    try {
                        int type = option.type;
                        if (type == 1) {
                            TTVideoEngine.setIntValue(option.key, (Integer) option.getValue());
                        } else if (type == 2) {
                            TTVideoEngine.setLongValue(option.key, (Long) option.getValue());
                        } else if (type == 4) {
                            TTVideoEngine.setStringValue(option.key, (String) option.getValue());
                        } else if (type == 5) {
                            TTVideoEngine.setStringValue(option.key, ((JSONObject) option.getValue()).toString());
                        } else if (type == 6) {
                            TTVideoEngine.setStringValue(option.key, ((JSONArray) option.getValue()).toString());
                        }
                        if (Logger2.ENABLED) Logger2.log("TTPlayer", "setStaticOptions key " + option.key + " type " + option.type + " value " + option.getValue());
                    } catch (Exception e) {
                        if (Logger2.ENABLED) Logger2.log("TTPlayer", "setStaticOptions " + e);
                    }
                }
            }
        }
    }

    /**
     * Creates a session id for the group only when custom session ids are on and the id is
     * non-empty. prepareInternal then reads it back from SessionManager.
     */
    private void createSessionId(String sourceId, boolean preload) {
        if (!AbTestConfig.INSTANCE.enableCustomSessionIdV2()) {
            return;
        }
        if (TextUtils.isEmpty(sourceId)) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "createSessionId, sourceId is null");
            return;
        }
        SessionManager.getInstance().createSessionId(sourceId, preload);
    }

    /**
     * Wraps a speed in PlaybackParams. reset passes -1, and setPlaybackSpeed passes the requested
     * speed.
     */
    private static PlaybackParams createPlaybackParams(float nail) {
        PlaybackParams params = new PlaybackParams();
        params.setSpeed(nail);
        return params;
    }

    /**
     * Detaches the holder-backed surface. It acts only when the surface still has a SurfaceHolder
     * and an engine exists; otherwise setPlayWhenReady and addPlayerListener keep their values.
     * With a surface control session, the engine was given the session's surface rather than the
     * holder, so the holder is left alone.
     */
    private void clearSurfaceViewSurface() {
        final Surface surface = setPlayWhenReady;
        if (surface == null) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "clearSurfaceViewSurface, mSurfaceViewSurface is null return");
            return;
        }

        final SurfaceHolder holder = SurfaceBindings.getSurfaceHolder(surface);
        if (holder != null && engine != null) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "clearSurfaceViewSurface, setSurfaceHolder null, surface = " + setPlayWhenReady);

            boolean setSurfaceNull = true;

            // 使用 surface control 时不调用 engine.setSurfaceHolder(null)
            if (SurfaceSessionPool.INSTANCE.isEnabled() && sendStatEvent != null) {
                setSurfaceNull = false;
                if (Logger2.ENABLED) Logger2.log("TTPlayer", "use surface control. try ignore setSurfaceHolder(null).");
            }

            if (setSurfaceNull) {
                engine.setSurfaceHolder(null);
            }

            setPlayWhenReady = null;
            addPlayerListener = false;
        }
    }

    /**
     * 检测黑屏
     */
    private void checkBlackScreen() {
        // Runs on the app executor. It picks the holder-backed surface when one is set, else the
        // plain one, and looks up the view bound to that surface.
        AppContextHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Surface surface;
                View view = null;
                if (setPlayWhenReady != null) {
                    surface = setPlayWhenReady;
                } else {
                    surface = textureSurface;
                }

                if (surface != null) {
                    if (surface == setPlayWhenReady) {
                        view = SurfaceBindings.getSurfaceView(surface);
                    } else if (surface == textureSurface) {
                        view = SurfaceBindings.getTextureView(surface);
                    }

                    // The copy is requested only on API 24 and later, with a valid surface and a
                    // bound view; otherwise the check ends quietly.
                    if (surface.isValid() && view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The bitmap takes the view's current size in RGB_565.
                        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                        PrivacyApiHooks.requestPixelCopy(surface, bitmap,
                                copyResult -> {
                                    // 0 表示复制成功
                                    if (copyResult == 0) {
                                        // Only a successful copy updates option 4033, with 1 for
                                        // black and 0 otherwise. The engine is read again when the
                                        // result arrives on the main looper, so a rebuilt engine
                                        // receives the value.
                                        boolean isBlackScreen = isBitmapBlack(bitmap);
                                        final PlayerEngine engine = TtPlayer.this.engine;
                                        if (engine != null) {
                                            engine.setIntOption(4033, isBlackScreen ? 1 : 0);
                                        }
                                        Log.logToLogCat("PixelCopy", "Bitmap copied successfully is black:" + isBlackScreen);
                                    }
                                }
                                , new BPEATransmitHandler(Looper.getMainLooper())

                                , new CodePointInfo("dzBzEhEpEcvSUUUuTBbKc9NnF3kueWo2KPqkYobLznyDromBCVaxSKCvnrdDO/l6+A==", null)
                        );
                    }
                }
            }
        });
    }

    /**
     * Samples only the main diagonal. For a 100x50 bitmap it checks (0,0) through (49,49) and
     * returns false at the first pixel that isn't opaque black 0xff000000. With a zero dimension
     * the loop doesn't run and the result is true.
     */
    private boolean isBitmapBlack(Bitmap bitmap) {
        int minSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < minSize; i++) {
            if (bitmap.getPixel(i, i) != 0xff000000) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds and configures the engine only when none exists; the constructor and reset call it.
     * Int options missing from intOptions read as 0 unless a default is given, as with 91
     * defaulting to 1 and 87 to 0.
     */
    private void ensurePlayer() {
        if (Logger2.ENABLED) Logger2.trace("ensurePlayer");

        if (engine == null) {
            final int player = intOptions.get(0);
            final int config = intOptions.get(2);
            boolean chooser = intOptions.get(18) == 1;

            final int getHeight = intOptions.get(23);
            final int rule = intOptions.get(26);
            final int tab = intOptions.get(27);
            final int from = intOptions.get(43);
            final int streamSteady = intOptions.get(44);
            final int preloadLevel2 = intOptions.get(47);
            final int preloadChunkSizeKb = intOptions.get(55);
            final int disabledPreloadQueueing = intOptions.get(58);
            final int supportVendorDebug = intOptions.get(82);
            final int vendorDebugLevel = intOptions.get(83);
            final int disableSpeedUp = intOptions.get(51, 0);
            final int reuseVideoBufferRatio = intOptions.get(52, 0);
            final int earlyPreconnectTime = intOptions.get(60);
            final int supportVideoClip = intOptions.get(84);
            final int vodDelayMaxMs = intOptions.get(85);
            final int rcm1080SelectIgnoreBps = intOptions.get(86);
            final int rangeReadVariousThreshold = intOptions.get(61);
            final int reuseVideoQualityFactorForFallbackAPI = intOptions.get(68);
            final int antiIllegalRequestStrategyOpen = intOptions.get(63);
            final int antiIllegalRequestStrategy = intOptions.get(64);
            final int pcdnRangeSize = intOptions.get(65);
            final int fixBucket = intOptions.get(69);
            final int splitVoiceWrite = intOptions.get(70);
            final int p2pEngineOption = intOptions.get(71);
            final int decodeDropThreshold = intOptions.get(81);
            final int cache = intOptions.get(87, 0);
            final int cloudControl = intOptions.get(88);
            final int enableAACSwFallback = intOptions.get(91, 1);

            // When present, objectOptions key 67 must hold a Float, because of the cast; 0 is used
            // when it is absent.
            final float defaultPlaySpeed = (Float) objectOptions.get(67, 0f);
            final int formaterBufferType = intOptions.get(100, 0);
            final int formaterBufferThreshold = intOptions.get(101, 0);
            final int formaterBufferSpeedChanged = intOptions.get(102, 0);

            boolean mOnlyLocalUrlPlayer = intOptions.get(99, 0) == 1;

            boolean initFFmpegAsync = AbTestConfig.enableAsyncFfmpegInit() && intOptions.get(103) == 1;

            String sEngineLib = (String) objectOptions.get(92, "");

            int newUserOptHardenDiversion = intOptions.get(104, 0);
            getUserOptions.onEnsurePlayerStart();

            // init engine
            Map<String, Object> cage = new HashMap<>();
            cage.put("only_local_url_player", mOnlyLocalUrlPlayer);
            cage.put("new_user_opt_harden_diversion", newUserOptHardenDiversion);

            // The engine receives the two flags in a map, plus this object.
            engine = new PlayerEngine(context, player, cage, this);

            if (Logger2.ENABLED) Logger2.log("TTPlayer", "ensurePlayer, create MTTVideoEngine mPlayer = " + engine);

            if (player == 1) {
                engine.setIntOption(117, 1);
            }
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "useSysAudioCodec: " + chooser + ", enableAACSwFallback: " + enableAACSwFallback);
            if (chooser) {
                engine.setIntOption(216, 1);
            }

            int enableSingleProcess = intOptions.get(98, 0);
            engine.setIntOption(714, enableSingleProcess);

            AbTestConfig abConfig = AbTestConfig.INSTANCE;
            engine.setIntOption(585, abConfig.delayCheckBufferStatus());
            engine.setIntOption(415, 1);
            engine.setIntOption(4, config);

            // Option 550 starts as reuseVideoBufferRatio but becomes 1 whenever disableSpeedUp is
            // positive. With ratio 0 and int option 51 = 2, options 27 and 550 end as 2 and 1.
            engine.setIntOption(550, reuseVideoBufferRatio);
            engine.setIntOption(27, disableSpeedUp);
            if (disableSpeedUp > 0) {
                engine.setIntOption(550, 1);
            }

            // prepareInternal may later set this option 586 to 1 for "predemux_only".
            engine.setIntOption(586, cache);

            // Sony 设备上将 44100 标记为不支持的采样率
            if (isSonyDevice()) {
                int[] sampleRates = {44100};
                engine.setUnSupportSampleRates(sampleRates);
            }

            // The callback and listeners are attached to each new engine, so an engine rebuilt by
            // reset still reports to the current playerCallback.
            engine.setEngineCallback(engineCallback);

            engine.setStreamInfoListener((resolution, type) -> onStreamInfo(resolution, type));

            // Option 204 is 0 only when the first-seek check is enabled and not disabled by the
            // second flag; every other combination writes 1.
            boolean setFirstSeekCheck = AbTestConfig.enableFirstSeekCheck() && !AbTestConfig.disableFirstSeekCheck();
            engine.setIntOption(204, setFirstSeekCheck ? 0 : 1);
            engine.setIntOption(12, 0);
            engine.setIntOption(213, abConfig.vodUdpControl());
            engine.setIntOption(498, from);
            engine.setIntOption(509, streamSteady);
            engine.setIntOption(198, preloadLevel2);
            engine.setIntOption(543, preloadChunkSizeKb);
            engine.setIntOption(552, disabledPreloadQueueing);
            engine.setIntOption(575, supportVendorDebug);
            // The vendor debug level is forwarded only when vendor debug support is exactly 1.
            if (supportVendorDebug == 1) {
                engine.setIntOption(576, vendorDebugLevel);
            }

            engine.setIntOption(557, earlyPreconnectTime);
            engine.setIntOption(577, supportVideoClip);
            engine.setIntOption(578, vodDelayMaxMs);
            engine.setIntOption(580, rcm1080SelectIgnoreBps);

            engine.setFloatOption(535, defaultPlaySpeed);
            engine.setIntOption(525, reuseVideoQualityFactorForFallbackAPI);
            // A threshold of 0 or below leaves option 602 unset.
            if (rangeReadVariousThreshold > 0) {
                engine.setIntOption(602, rangeReadVariousThreshold);
            }

            engine.setIntOption(371, antiIllegalRequestStrategyOpen);
            engine.setIntOption(560, antiIllegalRequestStrategy);
            engine.setIntOption(561, pcdnRangeSize);
            engine.setIntOption(564, fixBucket);
            engine.setIntOption(565, splitVoiceWrite);
            engine.setIntOption(669, p2pEngineOption);
            engine.setIntOption(800, decodeDropThreshold);

            engine.setIntOption(21, cloudControl);

            engine.setIntOption(703, abConfig.getOption703());

            engine.setIntOption(322, getHeight);
            engine.setQcomVpp(rule == 1, tab);
            engine.setIntOption(976, intOptions.get(93, 0));
            engine.setIntOption(1122, formaterBufferType);
            engine.setIntOption(996, formaterBufferThreshold);
            engine.setIntOption(990, formaterBufferSpeedChanged);
            if (abConfig.enableUvLoc()) {
                engine.setIntOption(1413, 1);
            }
            engine.setIntOption(766, AbTestConfig.enableZeroDimming() ? 1 : 0);
            // An empty or missing lib name, which is the default, leaves option 5000 unset.
            if (!TextUtils.isEmpty(sEngineLib)) {
                engine.setStringOption(5000, sEngineLib);
            }

            // vodDelegate is initialised for each new engine, before the info, speed and
            // surface-info listeners are attached and before onEnsurePlayerEnd.
            vodDelegate.init();
            engine.setEngineInfoListener(infos -> onVideoEngineInfos(infos));

            engine.setSpeedChangeListener(rate -> onPlaybackRateChanged(rate));

            engine.setVideoEngineGetSurfaceInfoListener(this);

            getUserOptions.onEnsurePlayerEnd();

            // The call below is skipped only when async FFmpeg init was requested through int
            // option 103 with the experiment flag on.
            if (!initFFmpegAsync) {
                FFmpegLibLoaderWrapper.b();
            }
            // Any of the three conditions clears the lazy-init pending flag and sets dashHijacked,
            // which then stays true for the life of this object.
            if (mOnlyLocalUrlPlayer || initFFmpegAsync || LazyInitManager.INSTANCE.isPending()) {
                LazyInitManager.INSTANCE.setPending(false);
                dashHijacked = true;
            }
        }
    }

    @Override
    public boolean isPlaybackUsedSR() {
        final TTVideoEngine engine = this.engine;
        if (Logger2.ENABLED) Logger2.log("TTPlayer", "isPlaybackUsedSR : ttvideoengine  " + engine);
        return engine != null && engine.isplaybackUsedSR();
    }

    /**
     * Build.MANUFACTURER is lowercased before the substring test, so any letter case matches. A
     * null or empty value returns false.
     */
    private boolean isSonyDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        if (manufacturer.toLowerCase().contains("sony")) {
            return true;
        }
        return false;
    }

    /**
     * Engine stream info reaches the listener as onBitrateChanged, with the resolution mapped
     * through ResolutionMapper.
     */
    private void onStreamInfo(Resolution resolution, int type) {
        playerCallback.onBitrateChanged(ResolutionMapper.INSTANCE.toResolutionType(resolution), type);
    }

    /**
     * Two info keys are acted on: "mdlcacheend" reaches the listener as onLoop, and
     * "renderSeekComplete" goes to getUserOptions. Other keys and a null infos are ignored.
     */
    private void onVideoEngineInfos(VideoEngineInfos infos) {
        if (infos != null && TextUtils.equals(infos.getKey(), "mdlcacheend")) {
            playerCallback.onLoop();
        }
        if (infos != null && TextUtils.equals(infos.getKey(), "renderSeekComplete")) {
            getUserOptions.onRenderSeekComplete();
        }
    }

    /**
     * Engine speed changes reach the listener through onVolumeChanged with the new rate.
     */
    private void onPlaybackRateChanged(Float rate) {
        playerCallback.onVolumeChanged(rate);
    }

    @Override
    public String getSessionId() {
        return addRenderListener;
    }

    @Override
    public void setSessionId(String sessionId) {
        playbackDelegate.setSessionId(sessionId);
    }

    /**
     * Passes the attach state to the engine's async init as 1 or 0, and does nothing without an
     * engine.
     */
    @Override
    public void setSurfaceAttached(boolean isAttached) {
        final TTVideoEngine engine = this.engine;
        if (engine != null) {
            engine.setAsyncInit(true, isAttached ? 1 : 0);
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "asyncInitDecoder : " + isAttached);
        }
    }

    /**
     * Sets option 27 to 1, overwriting the value ensurePlayer took from int option 51, then calls
     * stop. The surface fields are left unchanged.
     */
    @Override
    public void clearSurface() {
        if (Logger2.ENABLED) Logger2.log("TTPlayer", "sleep  mPlayer = " + engine + ", surface = " + (addPlayerListener ? setPlayWhenReady : textureSurface));
        final PlayerEngine engine = this.engine;
        if (engine == null) {
            return;
        }

        engine.setIntOption(27, 1);
        stop();
    }

    @Override
    public void resume() {
    }

    /**
     * createPlayer and getUserOptions.onInit run only when an engine exists.
     */
    @Override
    public void init() {
        final PlayerEngine engine = this.engine;
        if (engine != null) {
            engine.createPlayer();
            getUserOptions.onInit();
        }
    }

    /**
     * Opens two trace spans for this source; stop ends the TTPlay-TTStop one. getUserOptions hears
     * about the start before and after the play decision.
     */
    @Override
    public void start() {
        if (Logger2.ENABLED) Logger2.log("TTPlayer", "start mPlayer = " + engine + ", surface = " + (addPlayerListener ? setPlayWhenReady : textureSurface));
        SimRadar.traceGroup("VIDEO@" + getSourceIdString).span("TTPlay-TTStop").begin();
        SimRadar.traceGroup("VIDEO@" + getSourceIdString).span("TTPlay-FirstFrame").begin();
        getUserOptions.onStartBegin();
        // With skipRedundantStart on, play is skipped when the engine already should play and
        // option 100 is already 1, as after a normal prepare. A prepare-only call left option 100
        // at 0, so start sets it to 1 and plays.
        if (!AbTestConfig.skipRedundantStart() || !engine.isShouldPlay() || engine.getIntOption(100) != 1) {
            engine.setIntOption(100, 1);
            engine.play(false);
        }
        getUserOptions.onStartEnd();
    }

    /**
     * Errors from the engine are reported, not thrown. fromResume is cleared afterwards, so the
     * next render start is reported as onError.
     */
    @Override
    public void pause() {
        if (Logger2.ENABLED) Logger2.log("TTPlayer",
                "pause  mPlayer = " + engine + ", surface = " + (addPlayerListener ? setPlayWhenReady : textureSurface));

        getUserOptions.onPauseStart();
        try {
            final PlayerEngine engine = this.engine;
            if (engine != null) {
                engine.pause();
            }
        } catch (Exception e) {
            SimRadar.errorScan("TTPlayer", "pause", new ScanException(e));
        }
        getUserOptions.onPauseEnd();
        fromResume = false;
    }

    /**
     * Clears the extra surfaces with the same call setSurfaces makes before adding, ends the stop
     * span that start began, and stops the engine. Errors are reported to SimRadar.
     */
    @Override
    public void stop() {
        if (Logger2.ENABLED) Logger2.log("TTPlayer", "stop  mPlayer = " + engine + ", surface = " + (addPlayerListener ? setPlayWhenReady : textureSurface));

        getUserOptions.onStopStart();
        try {
            final TTVideoEngine engine = this.engine;
            if (engine != null) {
                engine.setExtraSurface(null, 3);
                SimRadar.traceGroup("VIDEO@" + getSourceIdString).span("TTPlay-TTStop").end();
                this.engine.stop();
            }
        } catch (Exception e) {
            SimRadar.errorScan("TTPlayer", "stop", new ScanException(e));
        }
        getUserOptions.onStopEnd();
    }

    /**
     * Either keeps the engine and only pauses it and drops its surface, or releases it and builds
     * a new one from the same options. keepPlayer is false whenever isReuseSurface is true;
     * otherwise int option 34 equal to 1, or netDelegate.shouldKeepPlayer(), keeps it. For
     * example, isReuseSurface false with option 34 = 1 keeps the engine.
     */
    @Override
    public void reset(boolean isReuseSurface) {
        SimRadar.keyScan("TTPlayer", "reset", engine, getSourceIdString);
        if (Logger2.ENABLED) Logger2.log("TTPlayer", "reset  mPlayer = " + engine + ", surface = " + (addPlayerListener ? setPlayWhenReady : textureSurface));

        // Runs before either branch, on the engine that is about to be kept or released.
        engine.setPlaybackParams(createPlaybackParams(-1));
        boolean keepPlayer = !isReuseSurface && (intOptions.get(34) == 1 || netDelegate.shouldKeepPlayer());

        getUserOptions.onResetStart(keepPlayer);
        if (!keepPlayer) {
            // The listener is removed and the holder surface detached while the old engine is
            // still held, because clearSurfaceViewSurface acts only when engine is non-null.
            engine.setListener(null);
            clearSurfaceViewSurface();
            SimRadar.traceGroup("VIDEO@" + getSourceIdString).mark("TTRelease-2");
            engine.release();

            // The session is destroyed with the released engine, and sendStatEvent becomes null,
            // so the next holder-backed setSurface creates a fresh session.
            if (SurfaceSessionPool.INSTANCE.isEnabled() && sendStatEvent != null) {
                SurfaceSessionPool.INSTANCE.destroySession(sendStatEvent);
                if (Logger2.ENABLED) Logger2.log("TTPlayer", "destroySurfaceControlSession. mSurfaceControlSession:" + sendStatEvent);
                sendStatEvent = null;
            }

            // Nulling the field first is what makes ensurePlayer build a new engine.
            engine = null;
            ensurePlayer();
        } else {
            // The kept engine is paused and left with no surface, and the holder fields are
            // cleared.
            engine.pause();
            clearSurfaceViewSurface();
            engine.setSurface(null);
        }

        addRenderListener = null;
        getUserOptions.onResetEnd(keepPlayer);
    }

    /**
     * Releases the engine without rebuilding it; the engine field is not cleared. As in reset, the
     * listener is removed and the surface detached first. Any exception, including one thrown
     * before release, is reported rather than thrown.
     */
    @Override
    public void release() {
        if (Logger2.ENABLED) Logger2.log("TTPlayer",
                "release  mPlayer = " + engine + ", surface = " + (addPlayerListener ? setPlayWhenReady : textureSurface));

        getUserOptions.onReleaseStart();
        try {
            engine.setListener(null);
            clearSurfaceViewSurface();
            SimRadar.traceGroup("VIDEO@" + getSourceIdString).mark("TTRelease-1");
            engine.release();

            if (SurfaceSessionPool.INSTANCE.isEnabled() && sendStatEvent != null) {
                SurfaceSessionPool.INSTANCE.destroySession(sendStatEvent);
                if (Logger2.ENABLED) Logger2.log("TTPlayer", "destroySurfaceControlSession. mSurfaceControlSession:" + sendStatEvent);
                sendStatEvent = null;
            }
        } catch (Exception e) {
            SimRadar.errorScan("TTPlayer", "release", new ScanException(e));
        }
        getUserOptions.onReleaseEnd();
    }

    @Override
    public void seekTo(int msec) {
        gestureDelegate.seekTo(msec);
    }

    /**
     * Treats percent as a position in the duration: 40 with a 50000 ms duration seeks to (int)(40
     * * 0.01 * 50000) = 20000 ms. The listener gets onSpeedChanged with that position first, then
     * getUserOptions.onSeek runs, and the seek reports back to this object as its
     * SeekCompletionListener. Errors are reported under the name "seekTo".
     */
    @Override
    public void setRate(float percent) {
        try {
            TTVideoEngine result = engine;
            if (result != null) {
                int nowDura = (int) (percent * 0.01 * result.getDuration());
                playerCallback.onSpeedChanged(nowDura, percent);

                getUserOptions.onSeek();

                engine.seekTo(nowDura, this);
            }
        } catch (Exception e) {
            SimRadar.errorScan("TTPlayer", "seekTo", new ScanException(e), percent);
        }
    }

    /**
     * Only two keys are handled, mapped to the options prepareInternal sets from play params of
     * the same names: "header_play_init_subid" to 764 and "subtitle_is_realtime_translated" to
     * 767. Other keys are ignored.
     */
    @Override
    public void setIntOption(String key, int value) {
        final PlayerEngine engine = this.engine;
        if (engine != null && key != null) {
            if (!key.equals("header_play_init_subid")) {
                if (key.equals("subtitle_is_realtime_translated")) {
                    engine.setIntOption(767, value);
                }
            } else {
                engine.setIntOption(764, value);
            }
        }
    }

    @Override
    public String getSourceId() {
        return getSourceIdString;
    }

    @Override
    public void sendEvent(int resultCode, JSONObject param) {
        playbackDelegate.sendEvent(resultCode, param);
    }

    @Override
    public void setMuted(boolean isMute) {
        playbackDelegate.setMuted(isMute);
    }

    /**
     * These three use the state codes from onPlaybackStateChanged: 2 for isAvailable, 1 for
     * isPlaying and 0 for isStopped. All of them return false without an engine.
     */
    @Override
    public boolean isAvailable() {
        final TTVideoEngine engine = this.engine;
        return engine != null && engine.getPlaybackState() == 2;
    }

    @Override
    public boolean isPlaying() {
        final TTVideoEngine engine = this.engine;
        return engine != null && engine.getPlaybackState() == 1;
    }

    @Override
    public boolean isStopped() {
        final TTVideoEngine engine = this.engine;
        return engine != null && engine.getPlaybackState() == 0;
    }

    @Override
    public boolean isLooping() {
        final TTVideoEngine engine = this.engine;
        return engine != null && engine.isLooping();
    }

    @Override
    public void setLogProvider(String key, PlayerLogProvider provider) {
        trackDelegate.setLogProvider(key, provider);
    }

    @Override
    public void setMediaSink(PlayerEventListener listener) {
        playbackDelegate.setMediaSink(listener);
    }

    @Override
    public void setVideoModel(MediaSourceListener listener) {
        getCurrentPlayPath.setVideoModel(listener);
    }

    @Override
    public void setRenderer(PreloadListener listener) {
        setDecodeMode.setRenderer(listener);
    }

    @Override
    public void setDisplayRequired(boolean isDisplayRequired) {
        playbackDelegate.setDisplayRequired(isDisplayRequired);
    }

    /**
     * Binds a surface to the engine and records it in textureSurface or setPlayWhenReady. null
     * detaches whichever kind is current, a surface with a SurfaceHolder is bound as a holder or
     * through a surface control session, and any other surface is bound directly. Nothing happens
     * without an engine, and exceptions are reported to SimRadar.
     */
    @Override
    public void setSurface(Surface surface) {
        try {
            if (engine != null) {
                if (Logger2.ENABLED) Logger2.log("TTPlayer", "setSurface surface = " + surface + ", this = " + this);
                getUserOptions.onSetSurfaceStart(surface);

                // While a holder surface is attached, null goes through clearSurfaceViewSurface;
                // textureSurface is already null in that state.
                if (surface == null) {
                    if (addPlayerListener) {
                        clearSurfaceViewSurface();
                    } else {
                        if (Logger2.ENABLED) Logger2.log("TTPlayer", "setSurface null");
                        engine.setSurface(surface);
                        textureSurface = null;
                    }
                } else {
                    SurfaceHolder holder = SurfaceBindings.getSurfaceHolder(surface);
                    if (holder != null) {

                        // With alwaysSetSurfaceHolder on, the holder is rebound even when the same
                        // surface is already bound. The else branch does the same steps but skips
                        // a surface equal to setPlayWhenReady.
                        if (AbTestConfig.alwaysSetSurfaceHolder()) {
                            // A plain surface that is still bound is detached first, so the engine
                            // doesn't keep it alongside the holder.
                            if (textureSurface != null && !addPlayerListener) {
                                if (Logger2.ENABLED) Logger2.log("TTPlayer", "setSurface, setSurfaceHolder, clear player original surface, mTextureViewSurface = " + textureSurface);
                                engine.setSurface(null);
                            }
                            if (Logger2.ENABLED) Logger2.log("TTPlayer", "setSurface, call setSurfaceHolder, surface = " + surface);

                            // Options 611 and 950 are written on each holder bind, and so is 1503
                            // when the high-bit-depth flag is on.
                            engine.setIntOption(611, 1);
                            int setickerV2 = AbTestConfig.INSTANCE.srV2Sharp();
                            engine.setIntOption(950, setickerV2);

                            if (AbTestConfig.forceSoftwareForHighBitDepth()) {
                                engine.setIntOption(1503, 1);
                            }
                            // With the pool on and a SurfaceView behind the surface, the engine
                            // gets a session surface attached to the view's SurfaceControl at the
                            // view's current size. The session is created on first use and updated
                            // for later surfaces. Otherwise the holder itself goes to the engine.
                            if (SurfaceSessionPool.INSTANCE.isEnabled() && SurfaceBindings.getSurfaceView(surface) != null) {
                                if (Logger2.ENABLED) Logger2.log("TTPlayer", "always setsurface. try SurfaceControl");

                                SurfaceView surfaceView = SurfaceBindings.getSurfaceView(surface);
                                if (sendStatEvent == null) {
                                    sendStatEvent = SurfaceSessionPool.INSTANCE.createSession(surface);
                                } else {
                                    SurfaceSessionPool.INSTANCE.updateSession(surface, sendStatEvent);
                                }

                                if (sendStatEvent != null && surfaceView != null) {
                                    sendStatEvent.attach(surfaceView.getSurfaceControl(), surfaceView.getWidth(), surfaceView.getHeight());
                                    engine.setSurface(sendStatEvent.getSurface());
                                    if (Logger2.ENABLED) {
                                        Logger2.log("TTPlayer", "always setsurface. setSurfaceBySurfaceControl "+" mPlayer:"+engine+", surfaceView:"+surfaceView+", mSurfaceControlSession:"+sendStatEvent);
                                    }
                                }
                            } else {
                                engine.setSurfaceHolder(holder);
                            }
                            // Recorded after binding so that clearSurfaceViewSurface, getViewRect
                            // and the black-screen check find the holder surface.
                            textureSurface = null;
                            setPlayWhenReady = surface;
                            addPlayerListener = true;
                        } else {
                            // Without alwaysSetSurfaceHolder, passing the already bound holder
                            // surface again changes nothing.
                            if (surface != setPlayWhenReady) {
                                if (textureSurface != null && !addPlayerListener) {
                                    if (Logger2.ENABLED) Logger2.log("TTPlayer", "setSurface, setSurfaceHolder, clear player original surface, mTextureViewSurface = " + textureSurface);
                                    engine.setSurface(null);
                                }
                                if (Logger2.ENABLED) Logger2.log("TTPlayer", "setSurface, call setSurfaceHolder, surface = " + surface);

                                engine.setIntOption(611, 1);
                                int setickerV2 = AbTestConfig.INSTANCE.srV2Sharp();
                                engine.setIntOption(950, setickerV2);

                                if (AbTestConfig.forceSoftwareForHighBitDepth()) {
                                    engine.setIntOption(1503, 1);
                                }
                                if (SurfaceSessionPool.INSTANCE.isEnabled() && SurfaceBindings.getSurfaceView(surface) != null) {
                                    if (Logger2.ENABLED) Logger2.log("TTPlayer", "not same surface. try SurfaceControl");
                                    SurfaceView surfaceView = SurfaceBindings.getSurfaceView(surface);
                                    if (sendStatEvent == null) {
                                        sendStatEvent = SurfaceSessionPool.INSTANCE.createSession(surface);
                                    } else {
                                        SurfaceSessionPool.INSTANCE.updateSession(surface, sendStatEvent);
                                    }

                                    if (sendStatEvent != null && surfaceView != null) {
                                        sendStatEvent.attach(surfaceView.getSurfaceControl(), surfaceView.getWidth(), surfaceView.getHeight());
                                        engine.setSurface(sendStatEvent.getSurface());
                                        if (Logger2.ENABLED) {
                                            Logger2.log("TTPlayer", "setSurfaceBySurfaceControl"+" mPlayer:"+engine+", surfaceView:"+surfaceView+", mSurfaceControlSession:"+sendStatEvent);
                                        }
                                    }
                                } else {
                                    engine.setSurfaceHolder(holder);
                                }
                                textureSurface = null;
                                setPlayWhenReady = surface;
                                addPlayerListener = true;
                            }
                        }
                    } else {
                        // A bound holder surface is detached before a plain one is given to the
                        // engine, so only one kind stays attached.
                        if (setPlayWhenReady != null && addPlayerListener) {
                            clearSurfaceViewSurface();
                        }
                        if (Logger2.ENABLED) Logger2.log("TTPlayer", "setSurface, call setSurface, surface = " + surface);

                        engine.setSurface(surface);
                        textureSurface = surface;
                        setPlayWhenReady = null;
                        addPlayerListener = false;
                    }
                }

                getUserOptions.onSetSurfaceEnd(surface);
            }
        } catch (Exception e) {
            SimRadar.errorScan("TTPlayer", "setSurface", new ScanException(e));
        }
    }

    @Override
    @Nullable
    public String getSourceIdString() {
        return getSourceIdString;
    }

    @Override
    public void setCacheSize(int sizeInBytes) {
        playbackDelegate.setCacheSize(sizeInBytes);
    }

    /**
     * Replaces the single listener rather than adding one; null installs an EmptyPlayerListener.
     */
    @Override
    public void addPlayerListener(Player.PlayerListener callback) {
        playerCallback = callback == null ? new Player.EmptyPlayerListener() : callback;
    }

    @Override
    public void setPlayerListener(SourceInfoCallback callback) {
        playbackDelegate.updateAudioInfoListener(callback);
    }

    @Override
    public void setPriority(Player.Priority priority) {
        gestureDelegate.setPriority(priority);
    }

    @Override
    public void setPlayerEventHandler(PlaybackControl control) {
        netDelegate.setPlayerEventHandler(control);
    }

    @Override
    public void setPlayerCallback(PlayerListener listener) {
        setPlayerCallback.setPlayerCallback(listener);
    }

    @Override
    public void setPreRender(boolean enable, Bundle bundle) {
        getCurrentPlayPath.setPreRender(enable, bundle);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            final PlayerEngine engine = this.engine;
            if (engine != null) {
                engine.setSurfaceHolder(surfaceHolder);
            }
        } catch (Exception e) {
            SimRadar.errorScan("TTPlayer", "setDisplay", new ScanException(e), surfaceHolder);
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        getCurrentPlayPath.setExtras(bundle, false);
        if (Logger2.ENABLED) Logger2.log("TTPlayer", "configGaussianParams sourceId " + getSourceIdString + " state " + getBlockInfos.getStartupState());
    }

    @Override
    public void setStatsCollector(PlayerStats stats) {
        frameDelegate.setPrepareEventTimeListener(stats);
    }

    @Override
    public void setEncodedKey(String key) {
        final TTVideoEngine engine = this.engine;
        if (engine != null) {
            engine.setEncodedKey(key);
        }
    }

    @Nullable
    @Override
    public <T> T getOption(MonitorValue<T> value) {
        return PlayerCommandHandler.executeCommand(this, value);
    }

    @Override
    public boolean isAudioFocused() {
        final TTVideoEngine engine = this.engine;
        return engine != null && engine.getLoadState() == 2;
    }

    /**
     * Returns the last left volume given to setVolume: 0.5 after setVolume(0.5f, 0.8f), or 1
     * before any call.
     */
    @Override
    public float getPlaybackRate() {
        return setFrameListener;
    }

    @NotNull
    @Override
    public SparseIntArray getIntOptions() {
        return this.intOptions;
    }

    @Override
    public PlayerEngine getPlayerEngine() {
        return this.engine;
    }

    public TTVideoEngine getEngine() {
        return engine;
    }

    @NotNull
    @Override
    public SparseArray getObjectOptions() {
        return this.objectOptions;
    }

    @Override
    @NonNull
    public PlayerConfigModel getPlayerConfig() {
        return this.getOption;
    }

    /**
     * Width and height go to options 24 and 25, the same ids prepareInternal writes for the loop
     * start and end times.
     */
    @Override
    public void setSize(int width, int height) {
        final PlayerEngine engine = this.engine;
        if (engine != null) {
            engine.setIntOption(24, width);
            this.engine.setIntOption(25, height);
        }
    }

    @Override
    public void setLooping(boolean value) {
        final TTVideoEngine engine = this.engine;
        if (engine != null) {
            engine.setLooping(value);
        }
    }

    @Override
    public float getVolume() {
        final TTVideoEngine engine = this.engine;
        if (engine != null) {
            return engine.getVolume();
        }
        return -1;
    }

    /**
     * The stored volumes change only after the engine call returns. Without an engine nothing
     * changes, and a thrown exception is reported.
     */
    @Override
    public void setVolume(float left, float right) {
        try {
            final PlayerEngine engine = this.engine;
            if (engine != null) {
                engine.setVolume(left, right);
                this.setFrameListener = left;
                this.configGaussian = right;
            }
        } catch (Exception e) {
            SimRadar.errorScan("TTPlayer", "setVolume", new ScanException(e), left, right);
        }
    }

    @Override
    public List<SubtitleInfo> getSubtitleInfoList() {
        return experimentDelegate.getDataSourceTracks();
    }

    @Nullable
    public Map<String, Object> getPlayerExtras() {
        return experimentDelegate.getRequestPhaseCost();
    }

    @Override
    public Map<String, String> getTraceInfo() {
        return getUserOptions.getTraceInfo();
    }

    @Override
    public Map<String, String> getDebugInfo() {
        return getUserOptions.getDebugInfo();
    }

    @Override
    public Map<String, String> getStatInfo() {
        return getUserOptions.getStatInfo();
    }

    /**
     * A null map from getUserOptions is replaced by a new one. The data source entries are then
     * added and override any equal keys.
     */
    @Override
    public Map<String, String> getPlayerInfo() {
        Map<String, String> info = getUserOptions.getPlayerInfo();
        if (info == null) {
            info = new HashMap<>();
        }
        Map<String, String> dataSourceInfo = experimentDelegate.getDataSourceInfo();
        if (dataSourceInfo != null) {
            info.putAll(dataSourceInfo);
        }
        return info;
    }

    @Override
    public Surface getSurface() {
        final TTVideoEngine engine = this.engine;
        if (engine != null) {
            return engine.getSurface();
        }
        return null;
    }

    /**
     * Returns six ints: left and top on screen, width, height, 1 if the view is VISIBLE, and 1 if
     * the surface is valid. The holder-backed surface is used in preference to the plain one. With
     * neither, or with no view bound to the surface, all six are 0.
     */
    @Override
    public int[] getViewRect() {
        final int[] rect = new int[6];
        final Surface surface = setPlayWhenReady;
        final Surface textureSurface = this.textureSurface;
        if (surface != null) {
            final View surfaceView = SurfaceBindings.getSurfaceView(surface);
            if (surfaceView != null) {
                final int[] valGetLocationOnScreen = new int[2];
                surfaceView.getLocationOnScreen(valGetLocationOnScreen);
                rect[0] = valGetLocationOnScreen[0];    //left
                rect[1] = valGetLocationOnScreen[1];    //top
                rect[2] = surfaceView.getWidth();       //width
                rect[3] = surfaceView.getHeight();      //height
                rect[4] = surfaceView.getVisibility() == View.VISIBLE ? 1 : 0;  //visibility
                rect[5] = surface.isValid() ? 1 : 0;   //valid
            }
        } else if (textureSurface != null) {
            final View textureView = SurfaceBindings.getTextureView(textureSurface);
            if (textureView != null) {
                final int[] valGetLocationOnScreen = new int[2];
                textureView.getLocationOnScreen(valGetLocationOnScreen);
                rect[0] = valGetLocationOnScreen[0];    //left
                rect[1] = valGetLocationOnScreen[1];    //top
                rect[2] = textureView.getWidth();       //width
                rect[3] = textureView.getHeight();      //height
                rect[4] = textureView.getVisibility() == View.VISIBLE ? 1 : 0;  //visibility
                rect[5] = textureSurface.isValid() ? 1 : 0;   //valid
            }
        }
        return rect;
    }

    /**
     * Key 0 reports dashHijacked as 1 or 0, and every other key gives 0.
     */
    @Override
    public int getIntValue(int value) {
        switch (value) {
            case 0:
                return dashHijacked ? 1 : 0;
            default:
                return 0;
        }
    }

    @Override
    public boolean enableGetViewRect() {
        return AbTestConfig.INSTANCE.enableGetViewRect();
    }

    /**
     * Reports playerState.isEnabled(), the same flag that isHardwareDecoding combines with the API
     * level.
     */
    @Override
    public boolean isReleased() {
        return playerState.isEnabled();
    }

    @Override
    public boolean isSeeking() {
        return getOption.isSeeking();
    }

    @Override
    @NonNull
    public Player.PlayerState getPlayerState() {
        return getBlockInfos.getMetricsInfo();
    }

    @Override
    @NonNull
    public Player.PlayerListener getPlayerCallback() {
        return playerCallback;
    }

    /**
     * Maps an info key to a float. Key 0 is the current position, 1 the duration, 16 the engine's
     * hash, and 17 the bound surface's hash (holder surface first, 0 if none). Key 12 comes from
     * vodDelegate, 15 from the data source log, and the other listed keys read engine options.
     * Unlisted keys such as 3, 6 and 7, a missing engine, and any exception all give -1.
     */
    @Override
    public float getInfo(int key) {
        final TTVideoEngine engine = this.engine;
        float result = -1;
        if (engine == null) {
            return -1;
        }
        try {
            switch (key) {
                case 0:
                    return getCurrentPosition();
                case 1:
                    return engine.getDuration();
                case 2:
                    return engine.getFloatOption(71);
                case 4:
                    return engine.getLongOption(62);
                case 5:
                    return engine.getLongOption(61);
                case 8:
                    return engine.getLongOption(60);
                case 9:
                    return engine.getIntOption(42);
                case 10:
                    return engine.getFloatOption(70);
                case 11:
                    result = engine.getIntOption(660);
                    if (Logger2.ENABLED) Logger2.log("TTPlayer", "SrStrategyV2 getSrFailReason " + result);
                    return result;
                case 12:
                    return vodDelegate.getInfoValue();
                case 13:
                    return engine.getIntOption(59);
                case 14:
                    return engine.getLongOption(64);
                case 15:
                    return engine.getVideoEngineDataSource().getLogValueLong(15);
                case 16:
                    return engine.hashCode();
                case 17:
                    final Surface surfaceViewSurface = setPlayWhenReady;
                    final Surface textureSurface = this.textureSurface;
                    if (surfaceViewSurface != null) {
                        return surfaceViewSurface.hashCode();
                    } else if (textureSurface != null) {
                        return textureSurface.hashCode();
                    }
                    return 0;
                default:
                    return result;
            }
        } catch (Exception e) {
            SimRadar.errorScan("TTPlayer", "getInfo", new ScanException(e), key);
        }
        return result;
    }

    /**
     * True only below API 26 while playerState is enabled. resetSurface does nothing when this is
     * false.
     */
    @Override
    public boolean isHardwareDecoding() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && playerState.isEnabled();
    }

    public void setPlaybackSpeed(float speed) {
        PlayerEngine engine = this.engine;
        if (engine != null) {
            engine.setPlaybackParams(createPlaybackParams(speed));
        }
    }

    @Override
    public boolean isMute() {
        final TTVideoEngine engine = this.engine;
        if (engine == null) {
            return false;
        } else {
            return engine.isMute();
        }
    }

    /**
     * Returns 0 without an engine or when the getter throws. callCurrentPlaybackTime, set from the
     * play params, selects the synchronous getter instead of the async one.
     */
    @Override
    public long getCurrentPosition() {
        final TTVideoEngine engine = this.engine;
        if (engine == null) {
            return 0;
        } else {
            try {
                if (callCurrentPlaybackTime) {
                    return engine.getCurrentPlaybackTime();
                }
                return engine.getCurrentPlaybackTimeAsync();
            } catch (Exception e) {
                return 0;
            }

        }
    }

    /**
     * Returns 1073741823 when there is no engine or the engine call throws. onBufferingUpdate
     * scales its percent by this value.
     */
    @Override
    public long getDuration() {
        try {
            final TTVideoEngine engine = this.engine;
            if (engine != null) {
                return engine.getDuration();
            }
        } catch (Exception e) {
        }
        return 1073741823L;
    }


    @Override
    public void setAutoPlay(boolean autoPlay) {
        playbackDelegate.setAutoPlay(autoPlay);
    }

    /**
     * Runs the pixel check only while the black-screen detection flag is on.
     */
    @Override
    public void detectBlackScreen() {
        if (AbTestConfig.INSTANCE.enableBlackScreenDetection()) {
            checkBlackScreen();
        }
    }

    public boolean isSurfaceViewAttached() {
        return addPlayerListener;
    }

    /**
     * Reports the mute flag to the listener through onMuteChanged.
     */
    @Override
    public void onCompletion(boolean isMute) {
        playerCallback.onMuteChanged(isMute);
    }

    @Override
    public void notifyEvent(int type, JSONObject extra) {
        playbackDelegate.notifyEvent(type, extra);
    }

    /**
     * Makes the next engine render start be reported as onRetry, but only while hardware decoding;
     * pause clears the mark.
     */
    @Override
    public void resetSurface() {
        if (!isHardwareDecoding()) {
            return;
        }

        fromResume = true;
    }

    @Override
    public String toString() {
        return "TTPlayer{mPlayer=" + engine + "}";
    }

    /**
     * A non-empty String becomes the engine's sub tag. Anything else, including null or a
     * non-String, sets "playersdk_tt". Nothing happens without an engine.
     */
    private void setSubTag(Object subTag) {
        if (engine == null) {
            return;
        }
        if (subTag instanceof String && !TextUtils.isEmpty((String) subTag)) {
            if (Logger2.ENABLED) Logger2.log("TTPlayer", "setSubTag: " + subTag);
            engine.setSubTag((String) subTag);
        } else {
            engine.setSubTag("playersdk_tt");
        }
    }

    /**
     * Drops a state change only while ignoreDuplicateStateChange is on, and then only when the
     * state repeats or moves from 0 to 2. So 1 then 1 is dropped and 0 then 2 is dropped, while 2
     * then 0 and 1 then 2 pass. Because the stored state starts at 0, a first report of 0 or 2 is
     * dropped while the flag is on.
     */
    private boolean shouldIgnoreStateChange(int lastPlaybackState, int nowPlaybackState) {
        if (!AbTestConfig.INSTANCE.ignoreDuplicateStateChange()) {
            return false;
        }

        if (lastPlaybackState != nowPlaybackState && (lastPlaybackState != 0 || 2 != nowPlaybackState)) {
            return false;
        }

        if (Logger2.ENABLED) Logger2.log("TTPlayer", "ignore state change, from: " + lastPlaybackState + ", to: " + nowPlaybackState);
        return true;
    }
}
