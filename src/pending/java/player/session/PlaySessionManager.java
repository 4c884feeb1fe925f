/*
 * Keeps the play sessions of one player scene. On each prerender or start request it decides
 * whether to reuse a live session, take one from a single cache slot or a pool, or build a new one
 * on a leased media thread. prerenderSession fills nextSession, and startSession promotes it to
 * currentSession when the video id matches, parking or releasing whatever it displaces. A separate
 * accelerate path builds one session ahead of time on its own HandlerThread through
 * AccelerateHandler messages, and startSession claims it once, guarded by accelerateLock and the
 * tryPlayed flag. After each binding the manager hands itself to a SessionDispatcher unless the
 * data asks for deferStart, and release() tears everything down and marks the next created session
 * with mode 1.
 */
package player.session;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;
import com.bytedance.bpea.transmit.hook.HandlerHook;
import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerListener;
import com.ss.android.ugc.aweme.player.sdk.api.SessionCallback;
import com.ss.android.ugc.aweme.player.sdk.api.StatsListener;
import com.ss.android.ugc.playerkit.model.config.PlayerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.prefs.AbTestConfig;
import util.UrlUtils;
import logging.Logger2;
import prerender.SessionDispatcher;
import model.DashInfo;
import model.PrepareData;
import media.thread.ConfigProvider2;
import media.thread.MediaScene;
import media.thread.MediaThreadManager;
import media.thread.ThreadConfig;
import media.thread.ThreadLease;
import media.thread.ThreadLogger;
import player.surface.MainThreadHandler;
import manager.SessionManager;

/**
 * Manages the play sessions of one player scene: the current session, a prerendered next
 * session, cached or pooled sessions for reuse, and an accelerated first-play session that is
 * prepared on its own handler thread.
 */
class PlaySessionManager implements PlaySession.SessionListener, SessionManager {
    private static final String TAG = "PlaySessionManager";
    /**
     * Model passed to every PlaySession this manager creates; the accelerate session may use a
     * fixed model instead.
     */
    private PlayerModel playerModel;
    /**
     * Normalized in the constructor; a null argument is replaced by a default PlayConfig before
     * any count is adjusted.
     */
    private PlayConfig config;
    /**
     * Sessions currently bound to playback or prerendering. It is copy-on-write, so iteration
     * walks a snapshot and removal during a loop does not throw.
     */
    private List<PlaySession> sessions;
    /**
     * Stopped sessions kept for reuse in pool mode. It is null unless reuse was enabled with a
     * positive poolSize at construction, or until the single-session codec path in startSession
     * creates it.
     */
    private List<PlaySession> sessionPool;
    private PlaySession currentSession;
    private PlaySession nextSession;
    /**
     * Single parked session used when config.poolMode is false; canCacheSession allows filling it
     * only while it is empty.
     */
    private PlaySession cachedSession;
    /**
     * Handed to each session at construction, so sessions created before setPlayerListener keep
     * the earlier value.
     */
    private SessionCallback playerListener;
    /**
     * Listener given to the accelerate session's pre-create step for PRE_RENDER requests and
     * resumed before each accelerate prerender.
     */
    private PlayerListener preCreateCallback;
    /**
     * Copied from config.cacheEnabled; when false, canCacheSession refuses every session and
     * pollSessionForPrerender returns null.
     */
    private boolean cacheEnabled;
    private boolean reuseEnabled;
    /** Set by release(); the next created session is then flagged as created in the recycle flow. */
    private boolean released;
    /**
     * session prerender manager
     */
    private SessionDispatcher prerenderController;
    /**
     * Per-manager id from nextSessionId(), passed to every session created here; it is -1 only
     * until the constructor assigns it.
     */
    public int sessionId = -1;
    /**
     * Count of live managers: incremented in the constructor, decremented in release(), and used
     * for logging.
     */
    public static volatile int sessionManagerCount;
    /**
     * Counter shared by all managers behind nextSessionId.
     */
    public static int sessionIdCounter;
    
    /**
     * Field initializers run before the constructor body, so this value is already set when
     * initEngineConfig reads it.
     */
    private int defaultDecodeMode = AbTestConfig.instance.getDefaultDecodeMode();
    
    /**
     * Thread owning the accelerate handler's looper; created lazily by initAccelerate and dropped
     * by the two reset methods.
     */
    private HandlerThread accelerateThread;
    private AccelerateHandler accelerateHandler;
    /**
     * Set when startSession first tries to claim the accelerate session; while it is true, new
     * accelerate surface and prerender requests are ignored.
     */
    private volatile boolean accelerateStarted;
    /**
     * Guards accelerateStarted so only a start that finds it clear sets both flags; both reset
     * methods clear it again.
     */
    private volatile boolean accelerateBusy = false;
    /**
     * Lock for the accelerate flags and handler fields, also taken on the accelerate thread inside
     * handleMessage.
     */
    private final Object accelerateLock = new Object();
    
    /**
     * Generic PlaySession Manager
     */
    PlaySessionManager(PlayerModel playerModel, PlayConfig config) {
        this.playerModel = playerModel;
        sessions = new CopyOnWriteArrayList<>();
        this.config = config;
        if (config == null) {
            this.config = new PlayConfig();
        }
        // The pool list is decided here, before the counts below are normalized, so it can exist
        // even when poolSize is later forced to 0.
        if (this.config.reuseEnabled && this.config.poolSize > 0) {
            sessionPool = new CopyOnWriteArrayList<>();
        }
        // 强制单实例
        if (this.config.singleSession) {
            this.config.maxSessionCount = 1;
            this.config.sessionCount = 1;
        }
        // A single reusable session is handled by the poolSize == 0 branch of startSession.
        // Example: singleSession true, reuseEnabled true and poolSize 3 give maxSessionCount 1,
        // sessionCount 1 and poolSize 0.
        if (this.config.maxSessionCount == 1 && this.config.sessionCount == 1
                && this.config.reuseEnabled) {
            this.config.poolSize = 0;
        }
        // Non-positive maximums fall back to PlayConfig.DEFAULT_SESSION_COUNT before sessionCount
        // is clamped against them.
        if (this.config.maxSessionCount < 1) {
            this.config.maxSessionCount = PlayConfig.DEFAULT_SESSION_COUNT;
        }
        // Example: sessionCount 5 with maxSessionCount 3 becomes 3, and sessionCount 0 with the
        // same maximum also becomes 3.
        if (this.config.sessionCount > this.config.maxSessionCount
                || this.config.sessionCount < 1) {
            // Declared session count is larger than max session count
            // adjust declared session count
            this.config.sessionCount = this.config.maxSessionCount;
        }
        // Runs after sessionCount is clamped, so poolSize 4 against a clamped sessionCount of 3
        // becomes 3.
        if (this.config.reuseEnabled && this.config.poolSize > this.config.sessionCount) {
            // config.poolSize should not be bigger than session count
            this.config.poolSize = this.config.sessionCount;
        }
        cacheEnabled = this.config.cacheEnabled;
        reuseEnabled = this.config.allowDashCache;
        // Either the helper initializes the engine, or the media thread manager is set up from
        // this manager's counts through initEngineConfig.
        if (AbTestConfig.getDecodeConfig().isEngineInit()) {
            PlayerInitHelper.initEngine();
        } else {
            initEngineConfig(this.config);
        }
        if (Logger2.enabled) {
            Logger2.log(TAG, "PlaySessionMgr, config: " + this.config.toString());
        }
        // Count and id are taken once per manager; release() undoes the count but not the id.
        sessionManagerCount++;
        sessionId = nextSessionId();
        if (Logger2.enabled) {
            Logger2.log(TAG, "sessionManager create, mLocalManagerSessionId=" + sessionId + ", PlaySessionManagerCnt=" + sessionManagerCount);
        }
        prerenderController = new SessionDispatcher();
    }
    
    /**
     * Snapshots the thread pool limits into final locals and registers a provider that builds a
     * new ThreadConfig from them on each getConfig call. With player type 1 the core and max pool
     * sizes come from this config's sessionCount and maxSessionCount and the VOD priority from
     * defaultDecodeMode. Otherwise every value comes from the decode settings. Example: type 1,
     * sessionCount 2 and maxSessionCount 3 give core pool 2 and max pool 3.
     */
    private void initEngineConfig(PlayConfig config) {
        int strategyMode = AbTestConfig.getPlayerType();
        AbTestSettings decodeConfig = AbTestConfig.getDecodeConfig();
        final int corePoolSize =
                strategyMode == 1 ? config.sessionCount : decodeConfig.getCorePoolSize();
        final int maxPoolSize =
                strategyMode == 1 ? config.maxSessionCount : decodeConfig.getMaxPoolSize();
        final int vodPriority =
                strategyMode == 1 ? defaultDecodeMode : decodeConfig.getVodPriority();
        final int livePriority = decodeConfig.getLivePriority();
        final int coreTaskPoolSize = decodeConfig.getCoreTaskPoolSize();
        final int maxTaskPoolSize = decodeConfig.getMaxTaskPoolSize();
        final boolean strictLimit = decodeConfig.isStrictLimit();
        MediaThreadManager.getInstance().init(new ConfigProvider2() {
            @Override
            public ThreadConfig getConfig() {
                return new ThreadConfig.ConfigBuilder()
                        .setCorePoolSize(corePoolSize)
                        .setMaxPoolSize(maxPoolSize)
                        .setVodPriority(vodPriority)
                        .setLivePriority(livePriority)
                        .setCoreTaskPoolSize(coreTaskPoolSize)
                        .setMaxTaskPoolSize(maxTaskPoolSize)
                        .setStrictLimit(strictLimit)
                        .build();
            }
        }, new ThreadLogger() {
            // Routes media-thread logs to Logger2 and reports debug mode from Logger2.enabled.
            @Override
            public void log(String tag, String msg) {
                Logger2.log(tag, msg);
            }
            
            @Override
            public boolean isDebug() {
                return Logger2.enabled;
            }
        });
    }
    
    /**
     * Decides whether a session may be parked instead of released. Releasing or stopped sessions,
     * a disabled cache and DASH sources without allowDashCache are rejected first. Then room is
     * required, and any single veto below clears the result. Pool size is not checked here;
     * addToPool deals with a full pool.
     */
    boolean canCacheSession(PlaySession session) {
        if (session == null || session.isReleasing() || session.isStopped()) {
            // Session is already released or reset
            // should not cache it.
            return false;
        }
        if (!cacheEnabled) {
            // disable cache
            return false;
        }
        if (!config.allowDashCache && isDashSource(session.prepareData)) {
            // Only cache not dash source
            if (Logger2.enabled) {
                Logger2.log(TAG, "should not cache session for dash format");
            }
            return false;
        }
        // Example: with poolMode false and cachedSession already set the result is false; with
        // poolMode true it is true whenever sessionPool was created.
        boolean canCache = !config.poolMode
                ? cachedSession == null : sessionPool != null;
        // With limitPoolCodec, a session of codec type 0 can only be parked into an empty pool.
        if (config.limitPoolCodec && sessionPool != null
                && session.getCodecType() == 0 && !sessionPool.isEmpty()) {
            canCache = false;
        }
        if (config.disableH264Cache && session.getCodecType() == 0) {
            if (Logger2.enabled) {
                Logger2.log(TAG, "should not cache session for 264 codec, sessionId:" + session.getSessionId());
            }
            canCache = false;
        }
        // The remaining vetoes come from AbTestConfig and the session's own decode flags: software
        // decoding under hardware-only mode, SR decoding with SR recycling disabled, and sessions
        // forbidding reuse.
        AbTestConfig abTestConfig = AbTestConfig.instance;
        if (abTestConfig.isHardwareDecodeOnly() && !session.isHardwareDecoded()) {
            if (Logger2.enabled) {
                Logger2.log(TAG, "should not cache session for software decode");
            }
            canCache = false;
        }
        if (abTestConfig.getSrConfig().getDisableSRRecycle()
                && session.isSrDecode()) {
            if (Logger2.enabled) {
                Logger2.log(TAG, "should not cache session for sr");
            }
            canCache = false;
        }
        if (abTestConfig.isForceNoReuse()
                && session.isForbidReuse()) {
            if (Logger2.enabled) {
                Logger2.log(TAG, "session force not reusable");
            }
            canCache = false;
        }
        return canCache;
    }
    
    /**
     * True only when the data carries a DashInfo with a dashSource object or a non-empty dashPath;
     * null data counts as not DASH.
     */
    private static boolean isDashSource(PrepareData prepareData) {
        if (prepareData == null) {
            return false;
        }
        DashInfo dashInfo = prepareData.dashInfo;
        return dashInfo != null && (dashInfo.dashSource != null
                || !TextUtils.isEmpty(dashInfo.dashPath));
    }
    
    /**
     * Forwards the change to the dispatcher first, then, on going to background, dispatches again
     * if the current session is still preparing or waiting to play.
     */
    @Override
    public void onForegroundChanged(boolean isForeground) {
        prerenderController.onForegroundChanged(isForeground);
        if (!isForeground && null != currentSession) {
            if (currentSession.isPreparing() || currentSession.isPendingPlay()) {
                notifyStateChanged();
            }
        }
    }
    
    @Override
    public PlaySession getCurrentSession() {
        return currentSession;
    }
    
    /**
     * Only a valid surface reaches the accelerate path; setPreCreateSurface may create the
     * accelerate thread on the way.
     */
    @Override
    public void onSurfaceCreated(@Nullable Surface surface) {
        if (surface != null && surface.isValid()) {
            setPreCreateSurface(surface);
        }
    }
    
    /**
     * Builds the current session without prepare data; it is not added to the active sessions list
     * here.
     */
    @Override
    public PlaySession createCurrentSession() {
        currentSession = createSession(null);
        return currentSession;
    }
    
    /**
     * Called back by a session being released. It removes the session from the active list and
     * returns its play thread to MediaThreadManager as a lease keyed by the session's lease id.
     * Cache and pool references are not touched here.
     */
    @Override
    public void onSessionRelease(PlaySession session, HandlerThread playThread) {
        sessions.remove(session);
        if (Logger2.enabled) {
            Logger2.log(TAG, "onSessionRelease session:" + session +
                    ", session list size:" + sessions.size() + ", session pool size:" +
                    (sessionPool == null ? "null" : sessionPool.size()));
        }
        MediaThreadManager.getInstance().recycleHandlerThread(new ThreadLease(playThread, session.getLeaseId()));
    }
    
    /**
     * Returns the live list, not a copy, so callers see later additions and removals.
     */
    @Nullable
    @Override
    public List<PlaySession> getSessionList() {
        return sessions;
    }
    
    /**
     * Re-binds this manager before every dispatch, so the dispatcher always works on this
     * manager's sessions.
     */
    @Override
    public void notifyStateChanged() {
        prerenderController.setSessionManager(this);
        prerenderController.dispatch();
    }
    
    /**
     * Snapshot of active sessions plus pooled ones not pending release. cachedSession is not
     * included, and nextSession appears only if it is in the active list.
     */
    @NonNull
    @Override
    public List<PlaySession> getAllSessions() {
        List<PlaySession> result = new ArrayList<>(sessions);
        if (sessionPool != null && !sessionPool.isEmpty()) {
            for (PlaySession playSession : sessionPool) {
                if (!playSession.isPendingRelease()) {
                    result.add(playSession);
                }
            }
        }
        return result;
    }
    
    @Override
    public void setPlayerListener(SessionCallback playerListener) {
        this.playerListener = playerListener;
    }
    
    /**
     * Releases the prerendered next session and the cached session, and asks the accelerate
     * handler to release its session.
     */
    @Override
    public void releaseCachedSessions() {
        if (nextSession != null) {
            nextSession.release();
        }
        nextSession = null;
        if (cachedSession != null) {
            cachedSession.release();
        }
        cachedSession = null;
        // Only queues a release on the accelerate thread. The handler and thread fields are kept,
        // so later accelerate requests see the handler's released flag once the message is handled
        // and return.
        if (accelerateHandler != null) {
            accelerateHandler.requestRelease();
        }
    }
    
    /**
     * Puts the given data onto a session ahead of start and does nothing after release(). The
     * steps reuse an unclaimed accelerate session, drop or park a nextSession prepared for another
     * video, pull a parked session when nextSession is unusable, and finally create one. The
     * result is bound with prepareStage 1 and added to the active list.
     */
    @Override
    public void prerenderSession(@NonNull PrepareData prepareData, StatsListener statsListener) {
        // The flag is cleared again by the next createSession, so prerendering resumes once any
        // session is created.
        if (released) {
            return;
        }
        //1.判断加速播放session
        if (AbTestConfig.instance.isPreRenderEnabled() && null != accelerateHandler && null != accelerateThread && !accelerateHandler.released && !accelerateHandler.tryPlayed) {
            // getAccelerateSession returns null once tryPlayed is set, so a claimed accelerate
            // session is never prepared here.
            PlaySession acceleratePlaySession = accelerateHandler.getAccelerateSession();
            //1.1判断session是不是正在播放或已经正在预览
            if (null != acceleratePlaySession && TextUtils.equals(prepareData.vid, acceleratePlaySession.getKey())) {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "aps current or preparing, ignore id:" + prepareData.vid);
                }
                return;
            } else if (null != acceleratePlaySession && acceleratePlaySession.isAvailable()) {
                // An available accelerate session is reused with isPrerender false, so it is bound
                // but not added to the active list, and nextSession is left untouched.
                prepareSession(acceleratePlaySession, prepareData, statsListener, false);
                if (Logger2.enabled) {
                    Logger2.log(TAG, "aps current precreate , prerender id:" + prepareData.vid);
                }
                return;
            }
        }
        //2.next session的判断
        if (nextSession == null || nextSession.isReleasing() || nextSession.isStopped()) {
        } else {
            // A live nextSession for another video is a miss, unless the requested vid is already
            // the current session's.
            if (!TextUtils.equals(prepareData.vid, nextSession.getKey())
                    && (currentSession == null || !TextUtils.equals(prepareData.vid, currentSession.getKey()))) {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "prepareSession drop missed mNextSession:" + nextSession);
                }
                // Parked only if caching is allowed and the session reports itself not available.
                // An available session that cannot be parked is kept and rebound below, and an
                // unavailable one is reset and released.
                if (canCacheSession(nextSession) && isSessionUnusable(nextSession)) {
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "prerender enable reuse ses: prepare session miss, will cache session");
                    }
                    stopSession(nextSession);
                    if (!config.poolMode) {
                        cachedSession = nextSession;
                    } else {
                        addToPool(nextSession);
                    }
                    // Parked sessions leave the active list; they live only in cachedSession or
                    // the pool.
                    sessions.remove(nextSession);
                    nextSession = null;
                } else {
                    if (!nextSession.isAvailable()) {
                        if (Logger2.enabled) {
                            Logger2.log(TAG, "prerender disable reuse ses: prepare session miss, will release session");
                        }
                        nextSession.reset();
                        nextSession.release();
                        nextSession = null;
                    }
                }
            } else {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "current or preparing, ignore id:" + prepareData.vid);
                }
                return;
            }
        }
        
        //3.判断是否有可用的会话
        if (isSessionUnusable(nextSession)) {
            // 如果当前的session被占用，则需要从缓存池取一个可用的
            nextSession = pollSessionForPrerender(prepareData);
        }
        //4. 执行预决策
        if (SessionManagerHelper.shouldPrerender(nextSession)) {
            // The helper decides from the chosen session, which may be null, whether to run its
            // prerender on the data before binding.
            SessionManagerHelper.prerender(prepareData);
        }
        //5.创建next session
        if (nextSession == null) {
            nextSession = createSession(prepareData);
        }
        if (prepareData != null) {
            // Stage 1 marks data bound by prerender; prepareSession raises it to 2 when the data
            // carries a surface.
            prepareData.prepareStage = 1;
        }
        prepareSession(nextSession, prepareData, statsListener, true);
    }
    
    /**
     * Queues a PRE_RENDER message for the accelerate thread, creating that thread first if needed.
     * It is ignored once startSession has begun claiming the accelerate session, and once the
     * existing handler has handled a release. The stats listener rides on the data because the
     * message carries a single object.
     */
    @Override
    public void preRenderAccelerateSession(PrepareData prepareData, StatsListener statsListener) {
        if (Logger2.enabled) {
            Logger2.log(TAG, "AcceleratePlay preRenderAccelerateSession");
        }
        synchronized (accelerateLock) {
            if (accelerateStarted) {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "AcceleratePlay preRenderAccelerateSession return");
                }
                return;
            }
            initAccelerate();
            if (accelerateHandler.released) {
                return;
            }
            if (Logger2.enabled) {
                Logger2.log(TAG, "AcceleratePlay preRenderAccelerateSession prepareData id " + prepareData.vid);
            }
            Message msg = Message.obtain();
            msg.what = AccelerateHandler.PRE_RENDER;
            prepareData.statsListener = statsListener;
            msg.obj = prepareData;
            accelerateHandler.sendMessage(msg);
        }
    }
    
    /**
     * Guarded like preRenderAccelerateSession. The surface travels in a REAL_SET_SURFACE message
     * and is applied at once if the accelerate session is already prerendered; otherwise it is
     * held until the next accelerate prerender.
     */
    public void setPreCreateSurface(Surface surface) {
        if (Logger2.enabled) {
            Logger2.log(TAG, "AcceleratePlay preCreateSurfaceSet ");
        }
        synchronized (accelerateLock) {
            if (accelerateStarted) {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "AcceleratePlay preCreateSurfaceSet return");
                }
                return;
            }
            initAccelerate();
            if (accelerateHandler.released) {
                return;
            }
            if (Logger2.enabled) {
                Logger2.log(TAG, "AcceleratePlay preCreateSurfaceSet go");
            }
            Message msg = Message.obtain();
            msg.what = AccelerateHandler.REAL_SET_SURFACE;
            msg.obj = surface;
            accelerateHandler.sendMessage(msg);
        }
    }
    
    /**
     * Hands out a parked session for prerendering, removing it from the cache slot or the pool.
     * Caching off, or a DASH source without allowDashCache, gives null. In non-pool mode the slot
     * is emptied and its content, possibly null, returned. In pool mode an exact key match wins;
     * failing that, a reusable session is chosen, and non-matching ones gain a miss and may be
     * evicted.
     */
    private PlaySession pollSessionForPrerender(PrepareData prepareData) {
        if (!cacheEnabled) {
            return null;
        }
        if (!config.allowDashCache && isDashSource(prepareData)) {
            // Only cache not dash source
            if (Logger2.enabled) {
                Logger2.log(TAG, "should not cache session for dash format");
            }
            return null;
        }
        if (!config.poolMode) {
            PlaySession session = cachedSession;
            cachedSession = null;
            return session;
        } else if (sessionPool == null
                || sessionPool.isEmpty() || null == prepareData) {
            return null;
        } else {
            PlaySession bestMatchSession = null;
            // Java binds && tighter than ||, so this reads as (preferLowLatency and low-latency
            // data) or sameCodecReuse off; the first pooled session is then taken without
            // activate() or any match check.
            if (config.preferLowLatency && prepareData.lowLatency
                    || !config.sameCodecReuse) {
                bestMatchSession = sessionPool.get(0);
                sessionPool.remove(bestMatchSession);
                return bestMatchSession;
            }
            String vid = prepareData.vid;
            // Iterating a CopyOnWriteArrayList walks a snapshot, so evicting sessions inside the
            // loop does not disturb it.
            for (PlaySession playSession : sessionPool) {
                // 精准复用，直接跳出
                if (!TextUtils.isEmpty(vid) && TextUtils.equals(playSession.getKey(), vid)) {
                    bestMatchSession = playSession;
                    break;
                }
                // shouldPreciseReuse
                if (SessionReuseChecker.isReusable(prepareData, playSession)) {
                    bestMatchSession = playSession;
                } else {
                    playSession.increaseMissCount();
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "getSessionFromPollForPrerender shouldPreciseReuse is false, id:" + prepareData.vid + ", sessionId:" +
                                playSession.getSessionId() + ", missMatchCnt:" +
                                playSession.getMissMatchCount() + ", codecType:" +
                                playSession.getCodecType());
                    }
                    // 清理长时间不匹配的缓存
                    if (config.maxMissCount > 0 && playSession.getMissMatchCount() > config.maxMissCount) {
                        // Example: with maxMissCount 2, a session whose miss count reaches 3 is
                        // dropped from the pool and released; maxMissCount 0 or less turns
                        // eviction off.
                        sessionPool.remove(playSession);
                        playSession.release();
                        if (Logger2.enabled) {
                            Logger2.log(TAG, "getSessionFromPollForPrerender release session because of missMatchCnt., sessionId:" +
                                    playSession.getSessionId());
                        }
                    }
                }
            }
            // Only the chosen session is removed and reactivated before it becomes nextSession.
            if (bestMatchSession != null) {
                sessionPool.remove(bestMatchSession);
                bestMatchSession.activate();
            }
            return bestMatchSession;
        }
    }
    
    /**
     * Null and not-available sessions count as unusable; releasing or stopped state is not
     * consulted here.
     */
    private boolean isSessionUnusable(PlaySession session) {
        return session == null || !session.isAvailable();
    }
    
    /**
     * Binds surface, stats listener and data onto a session, then dispatches unless the data
     * defers start. Nothing happens for a null session or null data. Only the prerender path adds
     * the session to the active list, and the accelerate reuse path leaves it out.
     */
    private void prepareSession(PlaySession session, PrepareData prepareData,
                                StatsListener statsListener, boolean isPrerender) {
        if (session == null || null == prepareData) {
            return;
        }
        Surface surface = prepareData.surface;
        if (null != surface) {
            prepareData.prepareStage = 2;
            session.setSurface(surface);
        }
        session.setStatsListener(statsListener);
        session.bindPrepareData(prepareData);
        if (isPrerender) {
            // The contains check keeps the list free of duplicates when a rebound nextSession is
            // already listed.
            if (!sessions.contains(session)) {
                sessions.add(session);
            }
        }
        if (Logger2.enabled) {
            Logger2.log(TAG, "prepareSession mNextSession:" + session);
        }
        if (!prepareData.deferStart) {
            notifyStateChanged();
        }
    }
    
    /**
     * Reuse is off for singleSession configs when the optimized-player flag is set; otherwise
     * config.reuseEnabled decides.
     */
    private boolean isReuseAllowed() {
        if (AbTestConfig.isPlayerOptimized() && config.singleSession) {
            return false;
        }
        return config.reuseEnabled;
    }
    
    /**
     * Drops the accelerate handler, quits its thread safely and clears both flags, but only when
     * acceleration is enabled. It takes no lock itself; startSession calls it while holding
     * accelerateLock.
     */
    private void resetAccelerateInternal() {
        if (AbTestConfig.instance.isAccelerateEnabled()) {
            if (Logger2.enabled) {
                Logger2.log(TAG, "AcceleratePlay resetAccelerateStatusInternal, acceleratePlayHandler" + accelerateHandler + "acceleratePlayHandlerThread" + accelerateThread);
            }
            accelerateHandler = null;
            if (accelerateThread != null) {
                accelerateThread.quitSafely();
            }
            accelerateThread = null;
            accelerateStarted = false;
            accelerateBusy = false;
        }
    }
    
    /**
     * Binds the data to a session and starts the dispatcher. Four steps run in order: settle the
     * accelerate session, promote or drop nextSession, pick or park the current session by the
     * reuse settings, and create a session if none is usable. Each early return comes only after
     * listeners and data are bound. sessionSource records the accelerate branch taken: 1
     * pre-created, 2 prerendered, 3 started current reset, 4 mismatch, 5 no accelerate session.
     */
    @Override
    public void startSession(@NonNull PrepareData prepareData, OnUIPlayListener playListener,
                             StatsListener statsListener) {
        if (null != prepareData) {
            prepareData.startTime = System.currentTimeMillis();
        }
        //1.对加速播放session进行处理
        if (currentSession != null && currentSession.isStarted() && !config.resetOnStart) {
            if (AbTestConfig.isSkipResetEnabled() && TextUtils.equals(prepareData.vid, currentSession.getKey())) {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "AcceleratePlay startSession skip reset");
                }
            } else {
                prepareData.sessionSource = 3;
                currentSession = null;
                if (Logger2.enabled) {
                    Logger2.log(TAG, "AcceleratePlay startSession AcceleratePlaySession reset");
                }
                if (accelerateHandler != null) {
                    accelerateHandler.requestRelease();
                }
                if (AbTestConfig.instance.isAccelerateEnabled()) {
                    resetAccelerate();
                }
            }
        } else if (!accelerateStarted) {
            // Only a start that finds accelerateBusy clear sets both flags; accelerateStarted then
            // blocks later surface and prerender requests.
            synchronized (accelerateLock) {
                if (!accelerateBusy) {
                    accelerateStarted = true;
                    accelerateBusy = true;
                }
                if (null != accelerateHandler && null != accelerateThread && !accelerateHandler.released && !accelerateHandler.tryPlayed) {
                    // The session is read before markTryPlayed because getAccelerateSession
                    // returns null once tryPlayed is set.
                    AccelerateSession acceleratePlaySession = accelerateHandler.getAccelerateSession();
                    if (Logger2.enabled) {
                        if (null != acceleratePlaySession) {
                            Logger2.log(TAG, "AcceleratePlay startSession AcceleratePlaySession " + acceleratePlaySession + ", key is " + acceleratePlaySession.getKey() + ", prepareData id " + prepareData.vid + " ; AcceleratePlaySession is PreRendered " + acceleratePlaySession.isPreRendered() + "; AcceleratePlaySession is preCreated " + acceleratePlaySession.isPreCreated());
                        }
                    }
                    accelerateHandler.markTryPlayed();
                    if (null != acceleratePlaySession) {
                        //对应预渲染的已ready,以及预创建好了但还没setsuface的.均可直接复用切换prepare
                        if (acceleratePlaySession.isPreRendered() && TextUtils.equals(prepareData.vid, acceleratePlaySession.getKey()) || acceleratePlaySession.isPreCreated()) {
                            if (Logger2.enabled) {
                                Logger2.log(TAG, "AcceleratePlay startSession prepare");
                            }
                            currentSession = acceleratePlaySession;
                            acceleratePlaySession.setPlayListener(playListener);
                            currentSession.setStatsListener(statsListener);
                            if (acceleratePlaySession.isPreRendered()) {
                                prepareData.sessionSource = 2;
                            } else if (acceleratePlaySession.isPreCreated()) {
                                prepareData.sessionSource = 1;
                            }
                            currentSession.bindPrepareData(prepareData);
                            if (!prepareData.deferStart) {
                                notifyStateChanged();
                            }
                            return;
                        } else {
                            if (Logger2.enabled) {
                                Logger2.log(TAG, "AcceleratePlay startSession1 release");
                            }
                            // A mismatched accelerate session is released and reported as a missed
                            // prerender, and the error log records a stack trace; the start then
                            // continues with the normal steps.
                            prepareData.sessionSource = 4;
                            accelerateHandler.requestRelease();
                            if (AbTestConfig.instance.isAccelerateEnabled()) {
                                if (Logger2.enabled) {
                                    Logger2.log(TAG, "AcceleratePlay startSession AcceleratePlaySession reset, not match prerender");
                                }
                                resetAccelerate();
                            }
                            if (null != playListener) {
                                playListener.onPreRenderSessionMissed(acceleratePlaySession.getKey());
                            }
                            Logger2.logError(new Exception(), "AcceleratePlay startSession1 release not right");
                        }
                    } else {
                        // No accelerate session exists, so the handler and thread are torn down
                        // and the start continues normally.
                        prepareData.sessionSource = 5;
                        resetAccelerateInternal();
                    }
                } else {
                    // accelerateStarted was set above unless another start was already busy, so an
                    // unusable handler is torn down here when acceleration is enabled.
                    if (accelerateStarted) {
                        if (AbTestConfig.instance.isAccelerateEnabled()) {
                            resetAccelerateInternal();
                        }
                    }
                }
            }
        }
        
        //2.判断next session是否需要进行复用
        if (nextSession == null || nextSession.isReleasing() || nextSession.isStopped()) {
        } else {
            // A live nextSession for this vid becomes current; the old current session is parked
            // if canCacheSession allows it, otherwise reset and released.
            if (TextUtils.equals(prepareData.vid, nextSession.getKey())) {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "startSession mNextSession:" + nextSession);
                }
                if (currentSession != null) {
                    if (canCacheSession(currentSession)) {
                        if (Logger2.enabled) {
                            Logger2.log(TAG, "prerender enable reuse ses, will cache session");
                        }
                        stopSession(currentSession);
                        if (!config.poolMode) {
                            cachedSession = currentSession;
                        } else {
                            addToPool(currentSession);
                        }
                        // Parked sessions leave the active list; only the current and prerendered
                        // ones stay in it.
                        sessions.remove(currentSession);
                    } else {
                        if (Logger2.enabled) {
                            Logger2.log(TAG, "prerender disable reuse ses: will release session");
                        }
                        currentSession.reset();
                        currentSession.release();
                    }
                    currentSession = null;
                }
                currentSession = nextSession;
                nextSession = null;
                currentSession.setPlayListener(playListener);
                currentSession.setStatsListener(statsListener);
                currentSession.bindPrepareData(prepareData);
                if (!sessions.contains(currentSession)) {
                    sessions.add(currentSession);
                }
                if (!prepareData.deferStart) {
                    notifyStateChanged();
                }
                return;
            } else {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "startSession mNextSession missed, release:" + nextSession);
                }
                // On a vid mismatch the listener hears of the missed prerender with the key of the
                // session that was prepared.
                if (null != playListener) {
                    playListener.onPreRenderSessionMissed(nextSession.getKey());
                }
                if (canCacheSession(nextSession) && isSessionUnusable(nextSession)) {
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "prerender enable reuse ses: start session miss, will cache session");
                    }
                    stopSession(nextSession);
                    if (!config.poolMode) {
                        cachedSession = nextSession;
                    } else {
                        addToPool(nextSession);
                    }
                    sessions.remove(nextSession);
                    nextSession = null;
                } else {
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "prerender disable reuse ses: start session miss, will release session");
                    }
                    // A session that cannot be parked but is still available and live is reused
                    // anyway: it is stopped, a different current session is released, and it is
                    // rebound to the new data.
                    if (nextSession != null && nextSession.isAvailable() && !nextSession.isReleasing() && !nextSession.isStopped()) {
                        stopSession(nextSession);
                        if (currentSession != null && currentSession != nextSession) {
                            currentSession.reset();
                            currentSession.release();
                        }
                        currentSession = nextSession;
                        nextSession = null;
                        currentSession.setPlayListener(playListener);
                        currentSession.setStatsListener(statsListener);
                        currentSession.bindPrepareData(prepareData);
                        if (!sessions.contains(currentSession)) {
                            sessions.add(currentSession);
                        }
                        // This promotion path is the only place in the class that calls
                        // SessionManagerHelper.onSessionStart.
                        SessionManagerHelper.onSessionStart(prepareData);
                        if (!prepareData.deferStart) {
                            notifyStateChanged();
                        }
                        return;
                    } else {
                        nextSession.reset();
                        nextSession.release();
                        nextSession = null;
                    }
                }
            }
        }
        
        //3.单例播放的情况
        boolean createNewSession = !(currentSession != null
                && (TextUtils.equals(prepareData.vid, currentSession.getKey()) || currentSession.isAvailable())
                && !currentSession.isReleasing() && !currentSession.isStopped());
        // createNewSession is false when the current session is live, neither releasing nor
        // stopped, and either holds this vid or reports itself available; that session is stopped
        // and rebound below.
        if (createNewSession) {
            if (isReuseAllowed()) {
                // poolSize 0 is the single-session path: a live current session is stopped and
                // kept, and sameCodecReuse may swap it for a pooled session with a matching codec.
                if (config.poolSize == 0) {
                    // current design for just single session
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "startSession single session reuse enabled, mCurrentSession:" + currentSession);
                    }
                    if (currentSession == null || currentSession.isReleasing() || currentSession.isStopped()) {
                        createNewSession = true;
                    } else {
                        createNewSession = false;
                        stopSession(currentSession);
                        if (config.sameCodecReuse) {
                            if (sessionPool == null) {
                                sessionPool = new CopyOnWriteArrayList<>();
                            }
                            int codecType = prepareData.codecType;
                            // Example: current session codec 0, request codec 1 and a reusable
                            // codec-1 session in the pool. The current one is handed to
                            // cacheSessionToPool, which pools it or releases it on a veto, and the
                            // pooled one becomes current.
                            if (codecType != currentSession.getCodecType()) {
                                PlaySession bestMatchSession = null;
                                for (PlaySession playSession : sessionPool) {
                                    if (SessionReuseChecker.isReusable(prepareData, playSession)) {
                                        bestMatchSession = playSession;
                                        break;
                                    }
                                }
                                if (bestMatchSession != null) {
                                    // release or cache current session
                                    cacheSessionToPool(currentSession);
                                    currentSession = bestMatchSession;
                                    sessionPool.remove(bestMatchSession);
                                    if (Logger2.enabled) {
                                        Logger2.log(TAG, "startSession single session reuse, do reuse same codec session:" + currentSession +
                                                ", codecType:" + codecType +
                                                ", pool size:" + sessionPool.size());
                                    }
                                } else {
                                    // release or cache current session
                                    cacheSessionToPool(currentSession);
                                    currentSession = null;
                                    if (Logger2.enabled) {
                                        Logger2.warn(TAG, "startSession single session reuse, no same codec session reuse create. codecType:" + codecType +
                                                ", pool size:" + sessionPool.size());
                                    }
                                    createNewSession = true;
                                }
                                // The single-session path keeps at most one pooled session;
                                // anything above that is released and the pool cleared.
                                if (sessionPool.size() > 1) {
                                    // unexpected size
                                    if (Logger2.enabled) {
                                        Logger2.warn(TAG, "startSession single session reuse, pool unexpected size:" + sessionPool.size());
                                    }
                                    for (PlaySession session : sessionPool) {
                                        // release all
                                        session.release();
                                    }
                                    sessionPool.clear();
                                }
                            } else {
                                // current session is same codec
                                if (Logger2.enabled) {
                                    Logger2.log(TAG, "startSession single session reuse, do reuse mCurrentSession:" + currentSession +
                                            ", codecType:" + codecType +
                                            ", pool size:" + sessionPool.size());
                                }
                            }
                        }
                    }
                } else {
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "startSession session pool enabled, session pool size:" +
                                (sessionPool == null ? "null" : sessionPool.size()));
                    }
                    // For DASH codec types with pre-creation preferred, the current session is
                    // released and step four creates a new one.
                    if (config.preferPreCreate
                            && !config.disablePreCreate
                            && UrlUtils.isDashType(prepareData.codecType)) {
                        if (currentSession != null) {
                            currentSession.release();
                            currentSession = null;
                        }
                    } else {
                        // Low-latency data, and the limitPoolCodec case where both codec types are
                        // 0, reuse the current session after reset instead of searching the pool.
                        if (config.preferLowLatency && prepareData.lowLatency && currentSession != null) {
                            currentSession.reset();
                            createNewSession = false;
                        } else {
                            if (config.limitPoolCodec && currentSession != null
                                    && prepareData.codecType == 0
                                    && currentSession.getCodecType() == 0) {
                                currentSession.reset();
                                createNewSession = false;
                            } else {
                                PlaySession oldSession = currentSession;
                                PlaySession bestMatchSession = null;
                                PlaySession sameCodecSession = null;
                                if (sessionPool != null && sessionPool.size() > 0) {
                                    String vid = prepareData.vid;
                                    int codecType = prepareData.codecType;
                                    // An exact key match wins and stops the scan; otherwise the
                                    // last reusable session seen is the fallback. Unlike
                                    // pollSessionForPrerender, misses here are only counted, never
                                    // evicted.
                                    for (PlaySession playSession : sessionPool) {
                                        if (!TextUtils.isEmpty(vid) && TextUtils.equals(playSession.getKey(), vid)) {
                                            bestMatchSession = playSession;
                                            break;
                                        } else if (SessionReuseChecker.isReusable(prepareData, playSession)) {
                                            sameCodecSession = playSession;
                                        } else {
                                            playSession.increaseMissCount();
                                            if (Logger2.enabled) {
                                                Logger2.log(TAG, "startSession shouldPreciseReuse is false, sessionId:" +
                                                        playSession.getSessionId() +
                                                        "， missMatchCnt:" + playSession.getMissMatchCount());
                                            }
                                        }
                                    }
                                    if (bestMatchSession != null) {
                                        bestMatchSession.activate();
                                        currentSession = bestMatchSession;
                                        sessionPool.remove(bestMatchSession);
                                        if (Logger2.enabled) {
                                            Logger2.log(TAG, "startSession reuse session same key in pool:" + currentSession +
                                                    ", session pool size:" + sessionPool.size());
                                        }
                                        createNewSession = false;
                                    } else if (sameCodecSession == null) {
                                        currentSession = null;
                                        if (Logger2.enabled) {
                                            Logger2.log(TAG, "startSession reuse session no match, create codecType:" + codecType + ", session pool size:" + sessionPool.size());
                                        }
                                        createNewSession = true;
                                    } else {
                                        sameCodecSession.activate();
                                        currentSession = sameCodecSession;
                                        sessionPool.remove(sameCodecSession);
                                        if (Logger2.enabled) {
                                            Logger2.log(TAG, "startSession reuse session same codec in pool:" + currentSession +
                                                    ", codecType:" + codecType +
                                                    ", session pool size:" + sessionPool.size());
                                        }
                                        createNewSession = false;
                                    }
                                    if (Logger2.enabled) {
                                        Logger2.log(TAG, "startSession reuse session:" + currentSession + ", session pool size:" + sessionPool.size());
                                    }
                                    // The displaced session is parked unless it already sits in
                                    // the pool. With room, meaning pool size below poolSize, it is
                                    // stopped and cached; when full, codec types decide what is
                                    // dropped, as in addToPool.
                                    if (oldSession != null && !sessionPool.contains(oldSession)) {
                                        if (sessionPool.size() < config.poolSize) {
                                            stopSession(oldSession);
                                            cacheSessionToPool(oldSession);
                                            if (Logger2.enabled) {
                                                Logger2.log(TAG, "startSession recycle session:" + oldSession + ", session pool size:" + sessionPool.size());
                                            }
                                        } else {
                                            // The scan stops at the first pooled session with the
                                            // old session's codec or at the first codec type seen
                                            // twice. Example: poolSize 2, pool codecs [0, 1] and
                                            // old codec 2 find neither, the size-1 case does not
                                            // apply, so the old session is released.
                                            List<Integer> codecTypes = new ArrayList<>(3);
                                            boolean hasSameCodec = false;
                                            PlaySession dupCodecSession = null;
                                            for (PlaySession playSession : sessionPool) {
                                                if (playSession.getCodecType() == oldSession.getCodecType()) {
                                                    hasSameCodec = true;
                                                    break;
                                                } else if (!codecTypes.contains(playSession.getCodecType())) {
                                                    codecTypes.add(playSession.getCodecType());
                                                } else {
                                                    dupCodecSession = playSession;
                                                    break;
                                                }
                                            }
                                            if (hasSameCodec) {
                                                // release old session for it has a same codec session in session pool
                                                oldSession.release();
                                                if (Logger2.enabled) {
                                                    Logger2.log(TAG, "startSession pool full, release session1:" + oldSession);
                                                }
                                            } else if (dupCodecSession != null) {
                                                // With releaseDupCodec the duplicate is dropped only
                                                // after the old session was actually added, so a
                                                // vetoed old session does not shrink the pool.
                                                if (config.releaseDupCodec) {
                                                    if (cacheSessionToPool(oldSession)) {
                                                        sessionPool.remove(dupCodecSession);
                                                        dupCodecSession.release();
                                                        stopSession(oldSession);
                                                    } else {
                                                        if (Logger2.enabled) {
                                                            Logger2.log(TAG, "don't delete dupcodec because of cache session failed");
                                                        }
                                                    }
                                                } else {
                                                    // Delete the duplicate codec session
                                                    sessionPool.remove(dupCodecSession);
                                                    dupCodecSession.release();
                                                    stopSession(oldSession);
                                                    cacheSessionToPool(oldSession);
                                                }
                                                if (Logger2.enabled) {
                                                    Logger2.log(TAG, "startSession pool full, release session3:" + dupCodecSession);
                                                }
                                            } else if (1 == sessionPool.size()) {
                                                if (config.releaseDupCodec) {
                                                    if (cacheSessionToPool(oldSession)) {
                                                        PlaySession session = sessionPool.get(0);
                                                        if (session != null) {
                                                            session.release();
                                                        }
                                                        sessionPool.remove(0);
                                                        stopSession(oldSession);
                                                    } else {
                                                        if (Logger2.enabled) {
                                                            Logger2.log(TAG, "don't delete session when size is 1 because of cache session failed");
                                                        }
                                                    }
                                                } else {
                                                    PlaySession session = sessionPool.get(0);
                                                    if (session != null) {
                                                        session.release();
                                                    }
                                                    sessionPool.remove(0);
                                                    stopSession(oldSession);
                                                    cacheSessionToPool(oldSession);
                                                }
                                                if (Logger2.enabled) {
                                                    Logger2.log(TAG, "startSession pool full, release session4:" + dupCodecSession);
                                                }
                                            } else {
                                                // each session has different codec type, simply release the old one
                                                oldSession.release();
                                                if (Logger2.enabled) {
                                                    Logger2.log(TAG, "startSession pool full, release session2:" + oldSession);
                                                }
                                            }
                                        }
                                    } else if (oldSession != null) {
                                        stopSession(oldSession);
                                    }
                                } else {
                                    // Empty pool: the old session is parked, then stopped if that
                                    // succeeded. Without a pool list, a live current session is
                                    // kept instead of replaced.
                                    if (sessionPool != null && null != oldSession) {
                                        if (cacheSessionToPool(oldSession)) {
                                            stopSession(oldSession);
                                        }
                                    } else {
                                        if (currentSession != null && !currentSession.isReleasing() && !currentSession.isStopped()) {
                                            createNewSession = false;
                                        }
                                    }
                                    if (Logger2.enabled) {
                                        Logger2.log(TAG, "startSession pool empty, current session:" + currentSession +
                                                ", createNewSession:" + createNewSession);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "startSession session reuse not enabled release current session:" + currentSession);
                }
                // With reuse off the current session is released, and step four creates a new one.
                if (currentSession != null) {
                    currentSession.release();
                }
            }
        }
        else{
            // A usable current session is stopped here and rebound with the new data below.
            stopSession(currentSession);
        }
        
        //4.构建session对象；
        if (Logger2.enabled) {
            Logger2.log(TAG, "startSession createNewSession:" + createNewSession +
                    ", session list size:" + sessions.size() + ", session pool size:" +
                    (sessionPool == null ? "null" : sessionPool.size()));
        }
        // Also creates a session when a branch above cleared currentSession without asking for a
        // new one.
        if (createNewSession || currentSession == null) {
            currentSession = createSession(prepareData);
        }
        if (currentSession != null) {
            currentSession.setPlayListener(playListener);
            currentSession.setStatsListener(statsListener);
            currentSession.bindPrepareData(prepareData);
        }
        
        // The contains check avoids listing a reused current session twice.
        if (!sessions.contains(currentSession)) {
            sessions.add(currentSession);
        }
        if (!prepareData.deferStart) {
            notifyStateChanged();
        }
    }
    
    /**
     * Adds a session to the pool; when the pool is full, the session or a pooled one with a
     * duplicate codec type is released.
     */
    private void addToPool(PlaySession session) {
        // Null sessions, a missing pool list and sessions already pooled are ignored.
        if (session == null || sessionPool == null || sessionPool.contains(session)) {
            return;
        }
        // With a full pool: a pooled session with the same codec means the new one is released; a
        // codec type seen twice loses one duplicate to the new one; a single pooled session is
        // replaced; otherwise the new one is released. Example: poolSize 2, pool codecs [0, 0],
        // new codec 1: the second codec-0 session is released and the new one added.
        if (sessionPool.size() >= config.poolSize) {
            List<Integer> codecTypes = new ArrayList<>(3);
            boolean hasSameCodec = false;
            PlaySession dupCodecSession = null;
            for (PlaySession playSession : sessionPool) {
                if (playSession.getCodecType() == session.getCodecType()) {
                    hasSameCodec = true;
                    break;
                } else if (!codecTypes.contains(playSession.getCodecType())) {
                    codecTypes.add(playSession.getCodecType());
                } else {
                    dupCodecSession = playSession;
                    break;
                }
            }
            if (hasSameCodec) {
                session.release();
                return;
            }
            if (dupCodecSession != null) {
                sessionPool.remove(dupCodecSession);
                dupCodecSession.release();
                sessionPool.add(session);
                return;
            }
            if (1 == sessionPool.size()) {
                PlaySession pooled = sessionPool.get(0);
                if (pooled != null) {
                    pooled.release();
                }
                sessionPool.remove(0);
                sessionPool.add(session);
                return;
            }
            session.release();
            return;
        }
        sessionPool.add(session);
    }
    
    /**
     * Appends a session to the pool unless a hardware-only, SR, forced-no-reuse or codec-0 H.264
     * veto applies; a vetoed session is reset and released and false returned. There is no size or
     * duplicate check, and sessionPool must already exist, so callers handle sizing and null
     * checks.
     */
    private boolean cacheSessionToPool(PlaySession oldSession) {
        if (null == oldSession) {
            return false;
        }
        AbTestConfig abTestConfig = AbTestConfig.instance;
        if (abTestConfig.isHardwareDecodeOnly() && !oldSession.isHardwareDecoded()) {
            oldSession.reset();
            oldSession.release();
            if (Logger2.enabled) {
                Logger2.log(TAG, "cacheSessionToPoolForNormalPlay: should not cache session for software decode");
            }
            return false;
        }
        if (abTestConfig.getSrConfig().getDisableSRRecycle() && oldSession.isSrDecode()) {
            oldSession.reset();
            oldSession.release();
            if (Logger2.enabled) {
                Logger2.log(TAG, "cacheSessionToPoolForNormalPlay: should not cache session for sr decode");
            }
            return false;
        }
        if (abTestConfig.isForceNoReuse() && oldSession.isForbidReuse()) {
            oldSession.reset();
            oldSession.release();
            if (Logger2.enabled) {
                Logger2.log(TAG, "session force not reuse");
            }
            return false;
        }
        if (config.disableH264Cache && oldSession.getCodecType() == 0) {
            if (Logger2.enabled) {
                Logger2.log(TAG, "cacheSessionToPoolForNormalPlay: should not cache session for 264, sessionId:" + oldSession.getSessionId());
            }
            oldSession.reset();
            oldSession.release();
            return false;
        }
        sessionPool.add(oldSession);
        return true;
    }
    
    /**
     * Every stop in this class goes through here, and callers pass a non-null session.
     */
    private void stopSession(PlaySession session) {
        session.stop();
    }
    
    /**
     * Builds a session on a VOD handler thread leased from MediaThreadManager. The first session
     * after release() gets mode 1 and clears the released flag; others get mode 0. A lease without
     * a thread or looper still yields a session, with a null thread and no acquire id bound.
     */
    private PlaySession createSession(PrepareData prepareData) {
        PlaySession.SessionOptions option = new PlaySession.SessionOptions();
        option.mode = 0;
        if (released) {
            released = false;
            option.mode = 1;
        }
        ThreadLease threadLease = MediaThreadManager.getInstance().acquireHandlerThread(MediaScene.VOD);
        HandlerThread playThread = null;
        if (null != threadLease && null != threadLease.getHandlerThread() && threadLease.getHandlerThread().getLooper() != null) {
            playThread = threadLease.getHandlerThread();
        }
        boolean useSharedThread = config != null && config.useSharedThread;
        PlaySession playSession = new PlaySession(playerModel,
                playThread, prepareData, this,
                playerListener, option, useSharedThread, sessionId);
        // Sessions take low-latency mode from the config at creation.
        if (config.preferLowLatency) {
            playSession.setLowLatency(true);
        }
        if (null != threadLease && null != threadLease.getHandlerThread() && threadLease.getHandlerThread().getLooper() != null) {
            playSession.bindAcquireId(threadLease.getAcquireId());
        }
        return playSession;
    }
    
    /**
     * Pre-increment, so the first id is 1, and ids are shared across all managers.
     */
    public static int nextSessionId() {
        return ++sessionIdCounter;
    }
    
    /**
     * Creates a fresh thread and handler when either is missing; an existing pair is kept even if
     * its handler was released. Each shown caller holds accelerateLock.
     */
    public void initAccelerate() {
        if (accelerateThread == null || accelerateHandler == null) {
            if (Logger2.enabled) {
                Logger2.log(TAG, "AcceleratePlay acceleratePlayInit");
            }
            accelerateThread = new HandlerThread("acceleratePlayHandlerThread");
            accelerateThread.start();
            accelerateHandler = new AccelerateHandler(accelerateThread);
        }
    }
    
    /**
     * Drops the handler and thread references and clears both flags under the lock, without
     * quitting the thread. Each shown caller first queues PRE_RELEASE, whose handling releases the
     * session or quits the looper.
     */
    private void resetAccelerate() {
        synchronized (accelerateLock) {
            if (Logger2.enabled) {
                Logger2.log(TAG, "AcceleratePlay accelerateReset, acceleratePlayHandler" + accelerateHandler + "acceleratePlayHandlerThread" + accelerateThread);
            }
            accelerateHandler = null;
            accelerateThread = null;
            accelerateStarted = false;
            accelerateBusy = false;
        }
    }
    
    /**
     * Releases the current, next, cached and pooled sessions, shuts down the accelerate path, and
     * clears the active list and the dispatcher. It then sets released, so prerenderSession is
     * ignored and the next created session gets mode 1.
     */
    @Override
    public void release() {
        if (Logger2.enabled) {
            Logger2.log(TAG, "release mCurrentSession:" + currentSession);
        }
        if (currentSession != null) {
            currentSession.release();
        }
        currentSession = null;
        if (nextSession != null) {
            nextSession.release();
        }
        nextSession = null;
        if (cachedSession != null) {
            cachedSession.release();
        }
        cachedSession = null;
        if (null != accelerateHandler) {
            accelerateHandler.requestRelease();
            if (AbTestConfig.instance.isAccelerateEnabled()) {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "AcceleratePlay release");
                }
                resetAccelerate();
            }
        }
        if (sessionPool != null) {
            if (Logger2.enabled) {
                Logger2.log(TAG, "release session pool:" + sessionPool.size());
            }
            if (sessionPool.size() > 0) {
                for (PlaySession temp : sessionPool) {
                    temp.release();
                }
            }
            sessionPool.clear();
        }
        sessions.clear();
        released = true;
        prerenderController.clear();
        prerenderController.release();
        sessionManagerCount--;
        if (Logger2.enabled) {
            Logger2.log(TAG, "sessionManager release, mLocalManagerSessionId=" + sessionId + ", PlaySessionManagerCnt=" + sessionManagerCount);
        }
    }
    
    /**
     * Runs the accelerate session on its own looper. PRE_CREATE and PRE_RENDER build or prepare
     * the session, REAL_SET_SURFACE applies or holds a surface, and PRE_RELEASE tears down the
     * session or the looper. Its flags are volatile because the manager reads them from its own
     * calling thread.
     */
    public class AccelerateHandler extends BPEATransmitHandler {
        public static final int PRE_CREATE = 1;
        public static final int PRE_RENDER = 2;
        public static final int PRE_RELEASE = 3;
        public static final int REAL_SET_SURFACE = 4;
        /**
         * Written on the accelerate thread and read by the manager through getAccelerateSession.
         */
        private volatile AccelerateSession accelerateSession;
        /**
         * Set once PRE_RELEASE is handled; every other message then returns early.
         */
        private volatile boolean released;
        /**
         * Set by markTryPlayed when startSession claims the session; after that the session cannot
         * be fetched or prepared again.
         */
        private volatile boolean tryPlayed;
        /**
         * Surface from REAL_SET_SURFACE that arrived before prerendering; preRenderSession applies
         * it and clears it.
         */
        private Surface pendingSurface;
        
        public AccelerateHandler(HandlerThread handlerThread) {
            super(handlerThread.getLooper());
        }
        
        /**
         * Builds the accelerate session on the accelerate thread itself and initializes its
         * player, starting it early when pre-create auto-start is on. The listener is called with
         * preState before creation and again after it.
         */
        private void preCreateSession(PlayerListener listener, int preState) {
            if (null != listener) {
                listener.onStateChanged(preState);
            }
            boolean useSharedThread = config != null && config.useSharedThread;
            AbTestConfig abTestConfig = AbTestConfig.instance;
            // The TT_CONFIG_OPT model replaces this manager's model when that option is on.
            PlayerModel tempModel = abTestConfig.isTtConfigOpt() ? PlayerModel.TT_CONFIG_OPT : playerModel;
            accelerateSession = new AccelerateSession(tempModel, accelerateThread, null, new PlaySession.SessionListener() {
                // The release listener quits the thread the session ran on, which is the
                // accelerate thread, except when that thread is null or runs the main looper.
                @Override
                public void onSessionRelease(PlaySession session, HandlerThread playThread) {
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "AcceleratePlay onSessionRelease" + session + "playThread" + playThread);
                    }
                    if (playThread == null) {
                        return;
                    }
                    if (playThread.getLooper() == Looper.getMainLooper()) {
                        return;
                    }
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "AcceleratePlay onSessionRelease");
                    }
                    playThread.quitSafely();
                }
            }, playerListener, null, useSharedThread);
            accelerateSession.setPreCreateListener(listener);
            accelerateSession.initPlayer();
            if (abTestConfig.isPreCreateAutoStart()) {
                accelerateSession.preStart();
            }
            if (null != listener) {
                listener.onError(preState);
            }
        }
        
        /**
         * Prepares a live accelerate session only if it has not been prerendered and holds a
         * different key. A held pending surface is applied first and the data's own surface after
         * it, so the data's surface wins when both exist.
         */
        private void preRenderSession(PrepareData prepareData, StatsListener statsListener) {
            if (null != preCreateCallback) {
                preCreateCallback.onResume();
            }
            if (null != accelerateSession && !accelerateSession.isReleasing() && !accelerateSession.isStopped()) {
                if (!accelerateSession.isPreRendered() && !TextUtils.equals(prepareData.vid, accelerateSession.getKey())) {
                    if (null != pendingSurface) {
                        if (Logger2.enabled) {
                            Logger2.log(TAG, "AcceleratePlay setPreCreateSurface");
                        }
                        accelerateSession.setSurface(pendingSurface);
                        pendingSurface = null;
                    }
                    if (null != prepareData.surface) {
                        accelerateSession.setSurface(prepareData.surface);
                    }
                    // Marks the data deferStart, the flag the manager checks before dispatching.
                    prepareData.deferStart = true;
                    accelerateSession.setStatsListener(statsListener);
                    accelerateSession.bindPrepareData(prepareData);
                    accelerateSession.markPrerendering(true);
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "AcceleratePlay prepareSession AccelerateSession:" + accelerateSession + ",id " + accelerateSession.getKey());
                    }
                } else {
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "AcceleratePlay current or preparing, ignore id:" + prepareData.vid);
                    }
                }
            }
        }
        
        /**
         * Returns null once tryPlayed is set, so only the first claim in startSession can obtain
         * the session.
         */
        public AccelerateSession getAccelerateSession() {
            if (Logger2.enabled) {
                Logger2.log(TAG, "AcceleratePlay getAccelerateSession ");
            }
            if (tryPlayed) {
                if (Logger2.enabled) {
                    Logger2.log(TAG, "AcceleratePlay getAccelerateSession hasTryPlay true return null");
                }
                return null;
            }
            return accelerateSession;
        }
        
        /**
         * Queues PRE_RELEASE only while the handler is not released; calls made before the first
         * one is handled can still queue more.
         */
        public void requestRelease() {
            if (!released) {
                sendEmptyMessage(PRE_RELEASE);
            }
        }
        
        /**
         * Runs on the accelerate thread. Every case except PRE_RELEASE returns when released, then
         * rechecks the claim flags under accelerateLock, since startSession may have claimed the
         * session after the message was queued.
         */
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case PRE_CREATE: {
                    if (released) {
                        if (Logger2.enabled) {
                            Logger2.log(TAG, "AcceleratePlay PRE_CREATE handleMessage return");
                        }
                        return;
                    }
                    synchronized (accelerateLock) {
                        if (tryPlayed || accelerateStarted || null != accelerateSession) {
                            if (Logger2.enabled) {
                                Logger2.log(TAG, "AcceleratePlay PRE_CREATE return");
                            }
                            return;
                        }
                        if (Logger2.enabled) {
                            Logger2.log(TAG, "AcceleratePlay PRE_CREATE preCreateSession4AcceleratePlay");
                        }
                        // The message object is unwrapped through HandlerHook, and anything that
                        // is not a PlayerListener becomes a null listener. PRE_CREATE passes
                        // preState 1, while PRE_RENDER passes 2.
                        preCreateSession(HandlerHook.getMessageObj(msg.obj) instanceof PlayerListener ? (PlayerListener) HandlerHook.getMessageObj(msg.obj) : null, 1);
                        break;
                    }
                }
                case PRE_RENDER: {
                    if (released) {
                        if (Logger2.enabled) {
                            Logger2.log(TAG, "AcceleratePlay PRE_RENDER handleMessage return");
                        }
                        return;
                    }
                    synchronized (accelerateLock) {
                        // Skipped once claimed or already prerendered; a missing session is
                        // created first with preState 2, then the data is prepared.
                        if (tryPlayed || accelerateStarted || (null != accelerateSession && accelerateSession.isPreRendered())) {
                            if (Logger2.enabled) {
                                Logger2.log(TAG, "AcceleratePlay PRE_RENDER return");
                            }
                            return;
                        }
                        if (null == accelerateSession) {
                            if (Logger2.enabled) {
                                Logger2.log(TAG, "AcceleratePlay PRE_RENDER preCreateSession4AcceleratePlay");
                            }
                            preCreateSession(preCreateCallback, 2);
                        }
                        if (HandlerHook.getMessageObj(msg.obj) instanceof PrepareData) {
                            PrepareData prepareData = (PrepareData) HandlerHook.getMessageObj(msg.obj);
                            if (Logger2.enabled) {
                                Logger2.log(TAG, "AcceleratePlay PRE_RENDER preRender4AcceleratePlay prepareData id " + prepareData.vid);
                            }
                            preRenderSession(prepareData, prepareData.statsListener);
                        }
                        break;
                    }
                }
                case PRE_RELEASE: {
                    if (Logger2.enabled) {
                        Logger2.log(TAG, "AcceleratePlay PRE_RELEASE， accelerateSession release," + accelerateSession + "acceleratePlayHandlerThread" + accelerateThread);
                    }
                    // A live session is reset and released, and its release listener quits the
                    // accelerate thread.
                    if (accelerateSession != null) {
                        accelerateSession.reset();
                        accelerateSession.release();
                        accelerateSession = null;
                    } else {
                        // no session to release the thread through, so quit it from the main thread
                        final Looper accelerateLooper = getLooper();
                        new MainThreadHandler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != accelerateLooper) {
                                    accelerateLooper.quitSafely();
                                }
                            }
                        });
                    }
                    // Set even when there was nothing to release, so later messages are ignored.
                    released = true;
                    break;
                }
                case REAL_SET_SURFACE: {
                    if (released) {
                        if (Logger2.enabled) {
                            Logger2.log(TAG, "AcceleratePlay PRE_SET_SURFACE handleMessage return");
                        }
                        return;
                    }
                    synchronized (accelerateLock) {
                        if (tryPlayed || accelerateStarted) {
                            if (Logger2.enabled) {
                                Logger2.log(TAG, "AcceleratePlay PRE_SET_SURFACE return");
                            }
                            return;
                        }
                        // setPreCreateSurface is the only sender of this message, and it always
                        // sends a Surface.
                        final Surface surface = (Surface) HandlerHook.getMessageObj(msg.obj);
                        // A prerendered session takes the surface at once; otherwise it is held in
                        // pendingSurface for the next PRE_RENDER.
                        if (null != accelerateSession && accelerateSession.isPreRendered()) {
                            if (Logger2.enabled) {
                                Logger2.log(TAG, "AcceleratePlay PRE_SET_SURFACE preRendered setSurfaceDirectly " + surface);
                            }
                            accelerateSession.setSurfaceDirectly(surface);
                        } else {
                            if (Logger2.enabled) {
                                Logger2.log(TAG, "AcceleratePlay PRE_SET_SURFACE preSetSurface " + surface);
                            }
                            pendingSurface = surface;
                        }
                        break;
                    }
                }
            }
        }
        
        /**
         * Called from startSession under accelerateLock, after the session has been read and
         * before the claim decision.
         */
        public void markTryPlayed() {
            tryPlayed = true;
        }
    }
}
