/*
 * Decides which nearby playlist items to preload while a video plays, driven by player events
 * (buffer growth, full load, completion, progress, first frame) and downloader progress events.
 * Each trigger collects tasks from the planner and may filter them by download percentage.
 * dispatchPreload then applies the reverse-scroll and fast-scroll guards and runs preloadTasks on
 * the shared executor, on the handler thread, or inline. preloadTasks maps each task's range to
 * playlist items and passes every item with a usable URL that is neither the current key nor
 * locally stored to the preload checker. setPlayerManager and setPlayer must be called before
 * onPrepare, which selects the current item and registers the buffer listener. Fields such as
 * currentKey and sessionKey are written from listener callbacks and read later by whichever thread
 * runs preloadTasks.
 */
package app.preload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;
import com.ss.android.ugc.aweme.simkit.MediaBoxProviderKt;
import com.ss.android.ugc.aweme.simkit.SimKitLog;
import com.ss.android.ugc.aweme.video.preload.PreloadChecker;
import com.ss.android.ugc.aweme.video.preload.PreloadListener;
import com.ss.android.ugc.aweme.video.preload.PreloadManager;
import com.ss.android.ugc.aweme.video.preload.PreloadPriority;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import media.PlaybackCallback;
import media.PlaybackListener;
import media.VideoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import playback.PlayInfo;
import playback.RenderInfo;

import bridge.PlayerHolder;
import app.player.bridge.SupplierFactories;

import engine.PlayerListener;
import engine.PlayerManager;

import planner.PreloadPlanner;

import throttle.Throttle;

import models.VideoModels;

import cache.CacheManager;

import device.DeviceInfo;

import registry.ConfigRegistry;

import strategy.BaseStrategy;

import config.PreloadSettings;

import app.prefs.AbTestConfig;

import executors.ExecutorFactory;

/**
 * <p>
 * 视频预下载策略。通过当前播放进度和预下载配置确定需要预下载的任务列表
 * </p>
 */
@Deprecated
public class PreloadStrategy extends BaseStrategy {

    /**
     * Name of the handler thread that the constructor starts.
     */
    private static String threadName = "preload-strategy";

    /**
     * Read once in the constructor; when false, onPrepare returns before registering the buffer
     * listener and onDownloadProgress ignores every event.
     */
    private boolean enabled;

    /**
     * Started in the constructor and quit in release; its looper backs the lazily created handler.
     */
    private HandlerThread handlerThread;

    /**
     * Static, so every instance submits to this same executor when async preload is enabled.
     */
    private static ExecutorService executor = ExecutorFactory.newSingleExecutor();

    /**
     * Volatile and created on first use in the synchronized getHandler, so each thread sees the
     * same handler once it exists.
     */
    private volatile Handler handler;

    /**
     * Optional; null-checked before it is told about complete loads and download progress of the
     * current item.
     */
    private PreloadCallback callback;

    private PreloadChecker preloader; // 预下载实现

    private PlayerHolder player;

    private PlayerManager playerManager;

    private PreloadSettings settings; // 预下载配置

    /**
     * Recomputed in onPrepare only while the reverse-scroll check is on; when the check is off it
     * keeps its last value, but dispatchPreload then ignores it.
     */
    private boolean isReverseScrolling; // 是否为反向滚动

    /**
     * Set only by complete-load and download-progress events for the current item; preloadTasks
     * skips any config whose URI or source key equals it.
     */
    private String currentKey;
    /**
     * Key of the item passed to onPrepare while session logging is on; every SessionManager record
     * uses it, and it stays null until then.
     */
    private String sessionKey;

    private final long delayMs = 2500;

    private PlaylistManager playlist = new PlaylistManager(); // 播放列表

    private PreloadPlanner taskProvider = null; // 预加载任务提供者


    /**
     * Starts at construction time, so in the non-buffer-based mode the first buffer trigger also
     * has to wait bufferInterval after construction.
     */
    private long lastTriggerTime = System.currentTimeMillis();

    /**
     * Fed the buffer gap in buffer-based mode and reset on each first frame in that mode.
     */
    private final Throttle bufferThrottle = new Throttle(AbTestConfig.INSTANCE.getBufferThrottleMs());
    /**
     * Fed the current play position and reset on each first frame while progress preload is
     * enabled.
     */
    private final Throttle progressThrottle = new Throttle(AbTestConfig.INSTANCE.getProgressThrottleMs());


    /**
     * onPrepare resets it for each item; while it reports fast scrolling, dispatchPreload defers
     * the tasks through runWhenIdle.
     */
    private final CacheItem scrollGuard = new CacheItem();

    /**
     * The planner and the enabled flag are captured here once; shouldPreload rereads the config,
     * but the listeners keep these captured values. The started thread stays alive until release
     * quits it.
     */
    public PreloadStrategy(PreloadSettings settings) {
        this.settings = settings;
        handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        preloader = PreloadManager.getChecker();
        taskProvider = MediaBoxProviderKt.getMediaBox().getConfig().getPreloadConfig().getPlanner();
        enabled = MediaBoxProviderKt.getMediaBox().getConfig().getPreloadConfig().isPreloadEnabled();
        SimKitLog.logInfo("PreloadStrategy1", "preload enable:" + enabled);

        ConfigRegistry.INS.register(new ConfigRegistry.Callback() {
        });
    }

    /**
     * Holds up to 10 keys whose downloads reported total equal to downloaded, so repeated
     * completion reports for the same key are dropped; an eleventh distinct key evicts the least
     * recently used one.
     */
    private final LruCache<String,String> downloadedKeys = new LruCache<>(10);

    // 播放器监听，用于监听播放进度、缓冲状态
    private PlaybackListener bufferListener = new PlayerListener() {
        // Buffer-based mode passes the gap between buffered and current position to bufferThrottle
        // and asks for all tasks when the gap is under 2500 ms. For example, buffered 8000 and
        // current 6500 give a gap of 1500, so triggerPreload(true) uses getAllTasks.
        @Override
        public void onBufferedTimeMs(String key, long bufferedPositionMs) {

            AbTestConfig config = AbTestConfig.INSTANCE;

            // 不允许缓冲预加载
            if (!config.isBufferPreloadEnabled()) {
                return;
            }


            if (config.isBufferBased()) {
                // Dereferences player, so setPlayer must have been called before the first buffer
                // callback.
                final long bufferGap = bufferedPositionMs - player.getPlayer().getCurrentPosition();

                if (bufferThrottle.shouldTrigger(bufferGap)) {
                    if (config.isSessionLogEnabled()) {
                        SessionManager.getInstance().recordTrigger(sessionKey, "buffer1");
                    }
                    triggerPreload(bufferGap < 2500);
                }
            } else {
                long bufferGap = bufferedPositionMs - player.getPlayer().getCurrentPosition();
                long bufferInterval = config.getBufferInterval();

                // Both conditions must hold. With threshold 5000 and interval 3000, a gap of 6000
                // reached 3500 ms after the last trigger fires and restarts the timer, while a gap
                // of 4000 does nothing; this mode always requests all tasks.
                if (bufferGap > config.getBufferGapThreshold() && (System.currentTimeMillis() - lastTriggerTime) > bufferInterval) {
                    lastTriggerTime = System.currentTimeMillis();
                    if (config.isSessionLogEnabled()) {
                        SessionManager.getInstance().recordTrigger(sessionKey, "buffer2");
                    }
                    triggerPreload(true);
                }
            }


        }

        // 视频完整的缓存下来，触发预下载
        @Override
        public void onCompleteLoaded(String key, boolean isDash) {

            SimKitLog.logInfo("PreloadStrategy1",
                    String.format("onCompleteLoaded: sourceid:%s, isDash:%s", key, isDash));

            // Only the playlist's current item may trigger here; completions for other keys are
            // counted as skipped.
            if (!playlist.isCurrent(key)) {
                if (AbTestConfig.INSTANCE.isSessionLogEnabled()) {
                    SessionManager.getInstance().markSkipped(sessionKey, 1);
                    SessionManager.getInstance().recordSkipReason(sessionKey, "loadnotcur");
                }
                return;
            }

            // The callback runs before tasks are fetched, so it hears of the completion even when
            // no tasks exist.
            if (callback != null) callback.onCompleteLoaded(key, isDash);

            SimKitLog.logInfo("PreloadStrategy1", "onCompleteLoaded trigger preload, key:" + key);
            // getTasks yields the planner's default tasks and returns an empty list rather than
            // null when there is no planner.
            List<PreloadPlanner.PreloadTask> tasks = getTasks();
            if (tasks == null || tasks.isEmpty()) {

                if (AbTestConfig.INSTANCE.isSessionLogEnabled()) {
                    SessionManager.getInstance().markSkipped(sessionKey, 1);
                    SessionManager.getInstance().recordSkipReason(sessionKey, "loadnotask");
                }
                return;
            }
            // currentKey is updated only once tasks exist, so preloadTasks then excludes this
            // video from its own preload.
            currentKey = key;
            if (AbTestConfig.INSTANCE.isSessionLogEnabled()) {
                SessionManager.getInstance().recordTrigger(sessionKey, "loaded");
            }

            dispatchPreload(tasks);
        }

        @Override
        public void onPlayCompleted(String key,int times) {
            // isPlayCompleteEnabled selects which completion callback is active: when it is on,
            // only onPlayCompletedFirstTime triggers; when it is off, only this one does.
            AbTestConfig config = AbTestConfig.INSTANCE;
            // 使用 playCompletedFirstTime 代替
            if (config.isPlayCompleteEnabled()) {
                return;
            }

            if (config.isPlayCompletePreloadEnabled()) {
                if (config.isSessionLogEnabled()) {
                    SessionManager.getInstance().recordTrigger(sessionKey, "playcomplete");
                }
                // 播放完成进行一次预下载
                triggerPreload(false);
            }
        }

        @Override
        public void onPlayCompletedFirstTime(String key, PlayInfo info) {
            // Mirror of onPlayCompleted; both request only the default tasks.
            AbTestConfig config = AbTestConfig.INSTANCE;

            if (!config.isPlayCompleteEnabled()) {
                return;
            }

            if (config.isPlayCompletePreloadEnabled()) {
                if (config.isSessionLogEnabled()) {
                    SessionManager.getInstance().recordTrigger(sessionKey, "playcomplete1");
                }
                // 播放完成进行一次预下载
                triggerPreload(false);
            }
        }

        @Override
        public void onPlayProgressChange(String key, long cur, long total) {

            AbTestConfig config = AbTestConfig.INSTANCE;

            if (!config.isProgressPreloadEnabled()) {
                return;
            }

            // progressThrottle receives the current position, and a pass triggers only when the
            // playing key has a local path from getLocalPath.
            if (progressThrottle.shouldTrigger(cur)) {
                String localPath = getLocalPath(key);
                if (TextUtils.isEmpty(localPath)) return;

                if (config.isSessionLogEnabled()) {
                    SessionManager.getInstance().recordTrigger(sessionKey, "onPlayProgressChange");
                }
                triggerPreload(false);
            }


        }

        @Override
        public void onRenderFirstFrame(String sourceId, RenderInfo renderInfo) {
            super.onRenderFirstFrame(sourceId, renderInfo);

            AbTestConfig config = AbTestConfig.INSTANCE;

            // Resetting here makes the throttles start fresh for each newly rendered video.
            if (config.isBufferBased()) {
                bufferThrottle.reset();
            }

            // Render-time preload requires the current source to be in local storage, using the
            // same device-level gate as getLocalPath.
            if (config.isRenderPreloadEnabled()) {
                String localPath = getLocalPath(sourceId);
                if (!TextUtils.isEmpty(localPath)) {

                    if (config.isSessionLogEnabled()) {
                        SessionManager.getInstance().recordTrigger(sessionKey, "onRenderFirstFrame");
                    }

                    triggerPreload(false);
                }
            }

            if (config.isProgressPreloadEnabled()) {
                progressThrottle.reset();
            }


        }
    };

    // 下载器监听，用于监听下载进度
    private PreloadListener downloadListener = new PreloadListener() {


        @Override
        public void onDownloadProgress(String key, long total, long downloaded) {

            if (!enabled) {
                SimKitLog.logInfo("PreloadStrategy1", "onDownloadProgress: not enable preload，return. key:" + key);
                return;
            }

            AbTestConfig config = AbTestConfig.INSTANCE;

            // A report where total equals downloaded counts as complete, including 0 of 0. The
            // first such report records the key, and later ones for that key return before any
            // dispatch.
            if (config.isPlayCompleteEnabled() && total == downloaded) {
                String result = downloadedKeys.get(key);
                if (!TextUtils.isEmpty(result)) {
                    SimKitLog.logInfo("PreloadStrategy1", "onDownloadProgress: already download complete，return. key:" + key);
                    return;
                }
                downloadedKeys.put(key, key);
            }

            SimKitLog.logInfo("PreloadStrategy1",
                    String.format("onDownloadProgress：key: %s, totalBytes:%s, downloadedBytes:%s", key,total,downloaded));
            // Progress for items other than the current one is counted as skipped and does not
            // reach the callback.
            if (playlist != null && !playlist.isCurrent(key)) {
                if (AbTestConfig.INSTANCE.isSessionLogEnabled()) {
                    SessionManager.getInstance().markSkipped(sessionKey, 1);
                    SessionManager.getInstance().recordSkipReason(sessionKey, "progressnotcur");
                }
                return;
            }
            if (callback != null) callback.onDownloadProgress(key, total, downloaded);
            currentKey = key;
            SimKitLog.logInfo("PreloadStrategy1", "trigger preload, key:" + key);
            if (config.isSessionLogEnabled()) {
                SessionManager.getInstance().recordTrigger(sessionKey, "progress");
            }

            // Dispatch only the tasks whose percent threshold this download has already reached.
            triggerByProgress(total, downloaded);
        }
    };

    /**
     * Same skip bookkeeping as triggerPreload, but with tasks narrowed by download percentage
     * first.
     */
    private void triggerByProgress(long total, long downloaded) {
        List<PreloadPlanner.PreloadTask> tasks = filterTasksByProgress(total, downloaded);
        if (tasks.isEmpty()) {

            if (AbTestConfig.INSTANCE.isSessionLogEnabled()) {
                SessionManager.getInstance().markSkipped(sessionKey, 1);
                SessionManager.getInstance().recordSkipReason(sessionKey, "notaskbegin");
            }
            return;
        }


        dispatchPreload(tasks);
    }

    /**
     * 分发预加载任务
     * @param tasks 预加载任务
     */
    private void dispatchPreload(final List<PreloadPlanner.PreloadTask> tasks) {
        AbTestConfig config = AbTestConfig.INSTANCE;
        if (config.isReverseScrollCheckEnabled() && isReverseScrolling) {
            SimKitLog.logInfo("PreloadStrategy1", "reverse scrolling, cancel preload.");
            if (config.isSessionLogEnabled()) {
                SessionManager.getInstance().markSkipped(sessionKey, 1);
                SessionManager.getInstance().recordSkipReason(sessionKey, "reverse");
            }
            return;
        }

        if (config.isFastScrollCheckEnabled() && scrollGuard.isFastScrolling()) {
            SimKitLog.logInfo("PreloadStrategy1", "fast scrolling, cancel preload.");
            if (config.isSessionLogEnabled()) {
                SessionManager.getInstance().markSkipped(sessionKey, 1);
                SessionManager.getInstance().recordSkipReason(sessionKey, "fast");
            }
            // The deferred call re-enters dispatchPreload, so every guard is checked again when
            // scrolling settles, and a reverse scroll by then still drops the tasks.
            scrollGuard.runWhenIdle(new Runnable() {
                @Override
                public void run() {
                    dispatchPreload(tasks);
                }
            });
            return;
        }

        if (config.isAsyncPreloadEnabled()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    preloadTasks(tasks);
                }
            });
        } else {
            // When getHandler yields null, the tasks run synchronously on the calling thread
            // instead of being posted.
            Handler handler = getHandler();
            if (handler == null) {
                preloadTasks(tasks);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    preloadTasks(tasks);
                }
            });
        }
    }


    /**
     * 预加载
     *
     * @param tasks 预加载任务
     */
    private void preloadTasks(List<PreloadPlanner.PreloadTask> tasks) {

        // A task needs a start of at least 1 and a non-negative end; other tasks are skipped
        // without logging.
        for (PreloadPlanner.PreloadTask task : tasks) {
            if (task.getStart() <= 0 || task.getEnd() < 0) {
                continue;
            }


            // Unchecked cast of the playlist range to video models; the session count records how
            // many items the range produced.
            List<VideoModel> awemes = (List<VideoModel>) playlist.getItemsInRange(task.getStart(), task.getEnd());
            if (AbTestConfig.INSTANCE.isSessionLogEnabled()) {
                if (awemes.size() == 0) {
                    SessionManager.getInstance().recordSkipReason(sessionKey, "empty");
                }
                SessionManager.getInstance().setPreloadCount(sessionKey, awemes.size());
            }

            SimKitLog.logInfo("PreloadStrategy1", "start preload aweme list, size : " + awemes.size());
            for (VideoModel aweme : awemes) {

                // A config is built for each item, and items without a config or without any URL
                // are skipped.
                PlayerConfig playerConfig = SupplierFactories.create(VideoModels.toSource(aweme));

                // 没有可用的播放地址，跳过
                if (playerConfig == null || playerConfig.getUrlList() == null || playerConfig.getUrlList().size() == 0) {
                    continue;
                }

                // 如果当前播放的与需要预下载的视频相同，不预下载
                if (TextUtils.equals(playerConfig.getUri(), currentKey) || TextUtils.equals(playerConfig.getSourceKey(), currentKey)) {
                    SimKitLog.logDebug("PreloadStrategy1", String.format("preload same video, skip!!! --> currentKey:%s, url:%s", currentKey, playerConfig.getUrlList().get(0)));
                    continue;
                }


                // local exist return
                if (AbTestConfig.INSTANCE.isLocalCheckEnabled()) {
                    String localPath = getLocalPath(aweme.getKey());

                    if (!TextUtils.isEmpty(localPath)) {
                        SimKitLog.logDebug("PreloadStrategy1", String.format("local video need not preload, skip!!! --> path:%s", localPath));
                        continue;
                    }
                }


                int priority = task.getPriority();
                SimKitLog.logInfo("PreloadStrategy1", String.format("start preload --> URI:%s, url:%s", playerConfig.getUri(), playerConfig.getUrlList().get(0)));
                SimKitLog.logInfo("wbp_preload_all_path", String.format("trigger preload: URI:%s, url:%s", playerConfig.getUri(), playerConfig.getUrlList().get(0)));

                if (AbTestConfig.INSTANCE.isSessionLogEnabled()) {
                    SessionManager.getInstance().markPreloaded(aweme.getKey(), 1);
                }

                // DASH videos use the HIGH priority level when DASH preload is enabled; all other
                // items use plain preload with the task's priority.
                if (AbTestConfig.INSTANCE.isDashPreloadEnabled() && aweme.getVideo() != null && aweme.getVideo().isDash()) {
                    preloader.preloadWithPriority(playerConfig, priority, PreloadPriority.Level.HIGH);
                } else {
                    preloader.preload(playerConfig, priority);
                }

            }
        }
    }

    @NonNull
    private List<PreloadPlanner.PreloadTask> filterTasksByProgress(long total, long downloaded) {
        List<PreloadPlanner.PreloadTask> tasks = getTasks();
        List<PreloadPlanner.PreloadTask> filtered = new ArrayList<>();
        for (PreloadPlanner.PreloadTask task : tasks) {
            if (downloaded * 100 < total * task.getPercent()) {
                continue;
            }
            filtered.add(task);
        }
        return filtered;
    }


    /**
     * Returns null without a lookup when preload is not allowed and the device level is above 1;
     * otherwise it asks the local store for the key's path.
     */
    private String getLocalPath(String key) {
        if (!AbTestConfig.INSTANCE.isPreloadAllowed() && DeviceInfo.getDeviceLevel() > 1) {
            return null;
        }
        return MediaBoxProviderKt.getMediaBox().getConfig().getLocalStore().getPath(key);
    }


    @NonNull
    private List<PreloadPlanner.PreloadTask> getTasks() {
        return collectTasks(false);
    }

    @NonNull
    private List<PreloadPlanner.PreloadTask> collectTasks(boolean isPlayComplete) {
        List<PreloadPlanner.PreloadTask> result = new ArrayList<>();

        PreloadPlanner compat = taskProvider;
        if (compat == null) {
            return result;
        }
        List<PreloadPlanner.PreloadTask> tasks = isPlayComplete ? compat.getAllTasks() : compat.getDefaultTasks();
        if (tasks != null && tasks.size() > 0) {
            result.addAll(tasks);
        }
        return result;
    }

    /**
     * Synchronized so that concurrent callers create only one handler; HandlerThread.getLooper
     * waits until the thread has prepared its looper and returns null if the thread is not alive.
     */
    private synchronized Handler getHandler() {
        if(handler == null) {
            Looper looper = handlerThread.getLooper();
            if(looper == null) return null;
            handler = new BPEATransmitHandler(looper);
        }
        return handler;
    }


    /**
     * The flag is passed straight to collectTasks: true requests all planner tasks and false
     * requests only the defaults.
     */
    private void triggerPreload(boolean isPlayComplete) {
        List<PreloadPlanner.PreloadTask> tasks = collectTasks(isPlayComplete);
        if (tasks.isEmpty()) {
            if (AbTestConfig.INSTANCE.isSessionLogEnabled()) {
                SessionManager.getInstance().markSkipped(sessionKey, 1);
                SessionManager.getInstance().recordSkipReason(sessionKey, "notasktrigger");
            }
            return;
        }

        dispatchPreload(tasks);
    }

    public void setCallback(PreloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void pause() {
    }

    /**
     * Quits the handler thread started by the constructor after the base release.
     */
    @Override
    public void release() {
        super.release();
        handlerThread.quit();
    }

    @Override
    public void stop() {

    }
    
    /**
     * Requires setPlayerManager first, since the buffer listener is added to playerManager here on
     * each call.
     */
    @Override
    public void onPrepare(VideoModel item) {

        if (!enabled) {
            return;
        }

        playlist.setCurrent(item);

        playerManager.addListener(bufferListener);

        AbTestConfig config = AbTestConfig.INSTANCE;

        //session helper
        if ( config.isSessionLogEnabled()) {
            sessionKey = item.getKey();
            SessionManager.getInstance().setPlaylistSize(sessionKey, playlist.size());
            SessionManager.getInstance().setCurrentIndex(sessionKey, playlist.index());
            SessionManager.getInstance().setTaskCount(sessionKey, preloader.getTaskCount());
            int score = CacheManager.getInstance().getCachedDuration(item.getKey(), VideoModels.getVideoSize(item));
            // Cached durations are divided by 1000 only when non-negative, and negative values
            // pass through unchanged: 4500 becomes 4 and -1 stays -1. The same rule applies to the
            // next and previous items.
            int realScore = score >= 0 ? score / 1000 : score;
            SessionManager.getInstance().setCurrentScore(sessionKey, realScore);

            // Records the next and previous neighbours' session keys and cached scores when those
            // items exist.
            VideoModel nextItem = playlist.next();
            if (nextItem != null) {
                SessionManager.getInstance().setNextSource(sessionKey, SessionManager.getInstance().getSessionKeyOf(nextItem.getKey()));
                int nextScore = CacheManager.getInstance().getCachedDuration(nextItem.getKey(), VideoModels.getVideoSize(nextItem));
                int realNextScore = nextScore >= 0 ? nextScore / 1000 : nextScore;
                SessionManager.getInstance().setNextScore(sessionKey, realNextScore);

            }

            VideoModel pre = playlist.previous();
            if (pre != null) {
                SessionManager.getInstance().setPreviousSource(sessionKey, SessionManager.getInstance().getSessionKeyOf(pre.getKey()));
                int preScore = CacheManager.getInstance().getCachedDuration(pre.getKey(), VideoModels.getVideoSize(pre));
                int realPreScore = preScore >= 0 ? preScore / 1000 : preScore;
                SessionManager.getInstance().setPreviousScore(sessionKey, realPreScore);
            }
        }


        // Direction is read after setCurrent, so isForward reflects the move onto this item.
        if (AbTestConfig.INSTANCE.isReverseScrollCheckEnabled()) {
            isReverseScrolling = !playlist.isForward();
        }

        if (config.isFastScrollCheckEnabled()) {
            scrollGuard.reset();
        }
    }

    @Override
    public void onAttachCallback(PlaybackCallback callback) {

    }

    @Override
    public void setPlayerManager(PlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public void setPlayer(PlayerHolder player) {
        this.player = player;
    }


    /**
     * Rereads the live preload config rather than the enabled flag captured at construction, and
     * also returns false while the settings are blocked.
     */
    @Override
    public boolean shouldPreload() {
        return MediaBoxProviderKt.getMediaBox().getConfig().getPreloadConfig().isPreloadEnabled() && !settings.isBlocked();
    }
}
