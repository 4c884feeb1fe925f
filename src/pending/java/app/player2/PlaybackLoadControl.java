/*
 * Decides whether the native player may start or resume playback, given the buffered duration, the
 * playback speed and whether it is rebuffering. shouldStartPlayback picks a strategy from the
 * A/B-test config: a buffer-speed strategy that samples buffer growth across calls, a strategy
 * path that hands off to the watermark logic, or the watermark logic itself. The watermark logic
 * raises its thresholds with the count of earlier stalls. All strategies share mutable state
 * (watermark, stall counters, speed samples, seek flags) that lasts across calls until reset().
 * Setters let the owner supply per-video inputs and the fixed answers given to the codec, filter
 * and track callbacks.
 */
package app.player2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.ugc.playerkit.model.LoadControlConfig;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.ttm.player.LoadControl;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;
import app.player.prerender.PlayerContext;

public class PlaybackLoadControl extends LoadControl {

    /**
     * Held weakly so this control does not keep the player alive; cacheVideoUrl gives up when the
     * referent is gone.
     */
    private WeakReference<PlayerContext> playerRef;

    /**
     * Divided by 1000 in getMinBufferThreshold to get seconds, so it is read as milliseconds.
     */
    private int videoDuration;

    /**
     * 滑走等交互操作，缓冲时长阈值
     */
    private int seekBlockDuration = -1;
    // 预加载时，默认的缓冲时长
    private int interactionBlockDurationPreloaded = 200;
    // 非预加载时，默认缓冲时长
    private int interactionBlockDurationNonPreloaded = 1000;

    /**
     * 网络抖动阻塞后，播放时长阈值
     */
    private int netBlockDurationMax = 5000;

    /**
     * Multiplier in the linear growth formulas and exponent in the power formula. Linear example
     * with initial 200: count 0 gives 200, count 1 gives 200+9*200=2000, count 2 gives 3800, and
     * count 3 gives 5600, capped to 5000.
     */
    private float netBlockIncFactor = 9.f;

    private int netBlockDurationInitial = 200;

    /**
     * Base of the experimental interaction watermark: count 0 gives 100, and count 1 gives
     * 100+9*100=1000 before the preloaded or non-preloaded cap.
     */
    private int expBlockDuration = 100;


    /**
     * -1 means the rebuffering watermark must be recomputed on the next call; it is cleared again
     * whenever a stall ends.
     */
    private long waterMark = -1;
    /**
     * 0 selects linear growth; any other value selects power growth, e.g. count 1 gives
     * 200*2^9=102400, capped to 5000.
     */
    private int waterMarkExp = 0;

    /**
     * Stall counters, bumped once on entering each stall so that the next watermark is higher;
     * only reset() clears them.
     */
    private int netBlockCount;
    private int interactionBlockCount;

    private boolean preloaded;

    /**
     * True while a network stall is in progress, so the counter and the start log fire once per
     * stall.
     */
    private boolean netBuffering;

    private int codecStack1Value = 0;

    private int codecStack2Value = 0;

    private int filterStackValue = 0;

    private int trackSelectValue;
    private boolean trackSelectEnabled;

    /**
     * Same once-per-stall guard for the non-rebuffering thresholds.
     */
    private boolean interactionBuffering;

    private boolean beSeeking;

    private boolean hasSeek;

    private LoadControlConfig loadControlConfig;

    /**
     * With 0, any non-empty queue is trimmed before each add, so the window holds one value and
     * the average equals the newest watermark.
     */
    private int bufferWindowSize = 0;

    /**
     * Speed sampling state for shouldStartByNetSpeed; -1 marks "no sample yet".
     */
    private double averageBufferSpeed = -1;
    private long firstBufferedDuration = -1;
    private long firstBufferTime = -1;
    private double latestBufferSpeed = -1;
    private long lastBufferedDuration = -1;
    private long lastElapsedTime = -1;
    private Queue<Long> bufferDurationQueue;
    private int speedFilterCount = 0;

    /**
     * The config is read once here, so later A/B changes do not reach an existing instance.
     */
    public PlaybackLoadControl() {
        super();
        loadControlConfig = AbTestConfig.INSTANCE.getLoadControlConfig();
        bufferDurationQueue = new LinkedList<>();
    }

    /**
     * Always -1, so a rebuffering call in shouldStartByStrategy falls through to the watermark
     * check.
     */
    private int resolveUnsetValue() {
        return -1;
    }

    /**
     * When the player is alive, its session has a URL model and validCacheSize is positive, asks
     * the cache manager to cache that much data. Returns -1 on every path, so the caller always
     * falls through to the watermark check.
     */
    private int cacheVideoUrl(long bufferedDurationMs, float playbackSpeed) {
        final PlayerContext player = playerRef.get();
        if (player == null) {
            return -1;
        }
        boolean immediateWhenSeek = preloaded;
        String url = player.getSessionKey();
        if (!TextUtils.isEmpty(url)) {
            Session session = SessionManager.getInstance().getSession(url);
            if (session != null && session.urlModel != null && loadControlConfig.validCacheSize > 0) {
                // 缓冲时长过小，尝试cache一下数据
                com.ss.android.ugc.aweme.video.config.PlayerCacheConfig.getInstance().getCacheManager().cacheUrlModel(session.urlModel, loadControlConfig.validCacheSize);
            }
        }
        return -1;
    }

    /**
     * Threshold in seconds is D - 1/(A*durationSec^B + C), returned in ms. Example with A=1, B=1,
     * C=1, D=2 and duration 10000 ms: 1*10+1=11, then 2-1/11≈1.909, giving about 1909 ms. Without
     * a config it falls back to the non-preloaded interaction threshold.
     */
    private double getMinBufferThreshold() {
        if (loadControlConfig != null) {
            double ret = loadControlConfig.videoDurationParamA * Math.pow((double) videoDuration / 1000, loadControlConfig.videoDurationParamB);
            ret += loadControlConfig.videoDurationParamC;
            ret = -1.f / ret + loadControlConfig.videoDurationParamD;
            return ret * 1000;
        }
        return interactionBlockDurationNonPreloaded;
    }

    private void updateExpWaterMark() {
        long thr = preloaded ? interactionBlockDurationPreloaded : interactionBlockDurationNonPreloaded;
        int initWaterMark = expBlockDuration;
        // Example with base 100, count 2 and non-preloaded cap 1000: 100+2*9*100=1900, capped to
        // 1000.
        long watermark = (long) Math.min(initWaterMark + interactionBlockCount * netBlockIncFactor * initWaterMark, thr);

        // 滑动窗口，超出窗口大小时移除最早的值
        if (!bufferDurationQueue.isEmpty() && bufferDurationQueue.size() >= bufferWindowSize) {
            bufferDurationQueue.remove();
        }
        bufferDurationQueue.add(watermark);

        long totalWatermark = 0;
        Iterator iterator = bufferDurationQueue.iterator();
        while (iterator.hasNext()) {
            totalWatermark += (Long) iterator.next();
        }
        // Long division truncates, and the result is capped again by the same threshold.
        waterMark = Math.min(totalWatermark / bufferDurationQueue.size(), thr);
    }

    /**
     * While rebuffering, playback resumes only after enough samples show the buffer growing faster
     * than the threshold scaled by playback speed, optionally also requiring the duration-based
     * minimum. Each call is one sample, and the state persists across calls until playback starts
     * or reset() runs.
     */
    private boolean shouldStartByNetSpeed(long bufferedDurationMs, float playbackSpeed, boolean rebuffering) {
        CompatHelper.logPlain("LoadControlImpl", this +
                " shouldStartPlaybackNetSpeed rebuffering " + rebuffering +
                " bufferedDurationMs " + bufferedDurationMs + " playbackSpeed " + playbackSpeed);
        // After a seek this override wins over both the rebuffering and the start logic.
        if (hasSeek && loadControlConfig != null && loadControlConfig.enableAdjustAfterSeek) {
            // Seek后重新按照loadControlConfig中配置的最小阈值开始播放
            CompatHelper.logPlain("LoadControlImpl", this +
                    " shouldStartPlaybackNetSpeed hasSeek " + hasSeek + " minBufferThresholdAfterSeek " + loadControlConfig.minBufferThresholdAfterSeek);
            return bufferedDurationMs >= loadControlConfig.minBufferThresholdAfterSeek;
        }

        if (rebuffering) {
            // Once sampling has begun, an empty buffer returns false without recording a sample,
            // so the previous sample stays the baseline.
            if (bufferedDurationMs == 0 && firstBufferTime != -1) {
                CompatHelper.logPlain("LoadControlImpl", this +
                        " shouldStartPlaybackNetSpeed bufferedDurationMs = 0 && firstBufferTime != -1");
                return false;
            }
            long currentTime = SystemClock.elapsedRealtime();
            // The first sample anchors the average speed for this stall.
            if (firstBufferTime == -1 && firstBufferedDuration == -1) {
                firstBufferTime = currentTime;
                firstBufferedDuration = bufferedDurationMs;
            }
            // Speeds are in buffered ms per elapsed ms and are taken only when a previous sample
            // exists and the buffer has not shrunk. Example: 400 at t=1000 then 900 at t=1500
            // gives 500/500=1.0, which passes a threshold of 0.8 at speed 1.0.
            if (lastBufferedDuration != -1 && lastElapsedTime != -1 && bufferedDurationMs >= lastBufferedDuration) {
                latestBufferSpeed = (double)(bufferedDurationMs - lastBufferedDuration) / (currentTime - lastElapsedTime);
                averageBufferSpeed = (double)(bufferedDurationMs - firstBufferedDuration) / (currentTime - firstBufferTime);
                double speedCondition = loadControlConfig.speedThreshold * playbackSpeed;
                // Fast samples accumulate over the whole stall rather than needing to be
                // consecutive, since the count is cleared only on start or reset().
                if (loadControlConfig != null && loadControlConfig.enableStrategyOld()
                        && loadControlConfig.enableLatestSpeedParam && latestBufferSpeed > speedCondition) {
                    speedFilterCount++;
                }
                CompatHelper.logPlain("LoadControlImpl", this +
                        " shouldStartPlaybackNetSpeed latest bufferSpeed " + latestBufferSpeed +
                        "average bufferSpeed " + averageBufferSpeed + " threshold " + speedCondition +
                        " speedFilterCnt " + speedFilterCount);
            }
            boolean ret;
            CompatHelper.logPlain("LoadControlImpl", this + " " +
                    "shouldStartPlaybackNetSpeed speedFilterCnt " + speedFilterCount);
            // Needs strictly more fast samples than the configured count; with a count of 2, the
            // third fast sample passes.
            ret = loadControlConfig != null && speedFilterCount > loadControlConfig.latestSpeedFilterCnt;

            if (ret && loadControlConfig != null && loadControlConfig.enableMinBufferThreshold) {
                // 满足最小缓冲时长
                double minBufferThreshold = getMinBufferThreshold();
                CompatHelper.logPlain("LoadControlImpl", this +
                        " shouldStartPlaybackNetSpeed rebuffering loadControlConfig.minBufferThreshold " +
                        minBufferThreshold + " mVideoDuration " + videoDuration
                        + " bufferedDurationMs " + bufferedDurationMs);
                ret = bufferedDurationMs >= minBufferThreshold;
            }
            if (ret) {
                CompatHelper.logPlain("LoadControlImpl",this +
                        " shouldStartPlaybackNetSpeed start playback speedCondition true");
                // Clears all samples so the next stall measures from scratch.
                averageBufferSpeed = -1;
                firstBufferedDuration = -1;
                firstBufferTime = -1;
                latestBufferSpeed = -1;
                lastBufferedDuration = -1;
                lastElapsedTime = -1;
                speedFilterCount = 0;
                return true;
            } else {
                // Kept as the previous sample for the next call's latest-speed calculation.
                lastBufferedDuration = bufferedDurationMs;
                lastElapsedTime = currentTime;
                CompatHelper.logPlain("LoadControlImpl", this +
                        " shouldStartPlaybackNetSpeed start playback speedCondition false");
                return false;
            }
        } else {
            // Initial start, as opposed to a stall: either the duration-based minimum or the fixed
            // preloaded or non-preloaded threshold.
            if (loadControlConfig != null && loadControlConfig.enableAdjustWhenNotRebuffering) {
                // 满足最小缓冲时长
                double minBufferThreshold = getMinBufferThreshold();
                CompatHelper.logPlain("LoadControlImpl", this +
                        " shouldStartPlaybackNetSpeed not rebuffering loadControlConfig.minBufferThreshold " +
                        minBufferThreshold + " mVideoDuration " + videoDuration
                        + " bufferedDurationMs " + bufferedDurationMs);
                return bufferedDurationMs >= minBufferThreshold;
            } else {
                CompatHelper.logPlain("LoadControlImpl", this +
                        " shouldStartPlaybackNetSpeed preloaded " + preloaded +
                        " InteractionBlockWhenPreloaded " + interactionBlockDurationPreloaded +
                        " InteractionBlockWhenNonPreloaded " + interactionBlockDurationNonPreloaded);
                return bufferedDurationMs >= (preloaded ? interactionBlockDurationPreloaded : interactionBlockDurationNonPreloaded);
            }
        }
    }

    // 是否优化LoadControl
    private boolean shouldStartByStrategy(long bufferedDurationMs, float playbackSpeed, boolean rebuffering) {
        // Either helper yields -1 here, so the comparison branch is not reached and the watermark
        // check decides.
        int unSelectSetValue = rebuffering ?
                resolveUnsetValue() : cacheVideoUrl(bufferedDurationMs, playbackSpeed);
        return unSelectSetValue != -1 ?
                bufferedDurationMs > unSelectSetValue : shouldStartByWaterMark(bufferedDurationMs, playbackSpeed, rebuffering);
    }

    private boolean shouldStartByWaterMark(long bufferedDurationMs, float playbackSpeed, boolean rebuffering) {
        if (rebuffering) {
            // Computed once per stall and kept until the buffer exceeds it, so the threshold does
            // not move mid-stall.
            if (waterMark == -1) {
                if (waterMarkExp == 0) {
                    waterMark = (long) Math.min(netBlockDurationInitial + netBlockCount * netBlockIncFactor * netBlockDurationInitial, netBlockDurationMax);
                } else {
                    waterMark = (long) Math.min(netBlockDurationInitial * Math.pow(netBlockCount + 1, netBlockIncFactor), netBlockDurationMax);
                }
            }
            // A buffer equal to the watermark still blocks.
            if (bufferedDurationMs <= waterMark) {
                if (!netBuffering) {
                    netBlockCount++;
                    logBufferState("start net buffering", bufferedDurationMs, playbackSpeed, rebuffering);
                }
                netBuffering = true;
                return false;
            } else {
                if (netBuffering) {
                    logBufferState("end net buffering", bufferedDurationMs, playbackSpeed, rebuffering);
                }

                netBuffering = false;
                // Clearing it makes the next stall recompute with the raised count.
                waterMark = -1;
            }
        } else {
            // Fixed thresholds with no stall counting; the seek threshold applies only while
            // seeking and once it has been set.
            if (!AbTestConfig.isInteractionWaterMarkExpEnabled()) {
                if (beSeeking && seekBlockDuration != -1) {
                    // seek过程中，使用seek的缓冲阈值
                    if (bufferedDurationMs <= seekBlockDuration) {
                        if (!interactionBuffering) {
                            interactionBuffering = true;
                            logBufferState("start interaction buffering ", bufferedDurationMs, playbackSpeed, rebuffering);
                        }
                        return false;
                    }
                } else {
                    if (bufferedDurationMs <= (preloaded ? interactionBlockDurationPreloaded : interactionBlockDurationNonPreloaded)) {
                        if (!interactionBuffering) {
                            interactionBuffering = true;
                            logBufferState("start interaction buffering ", bufferedDurationMs, playbackSpeed, rebuffering);
                        }
                        return false;
                    }
                }

                // Reached once the buffer clears the applicable threshold, including the seek
                // case.
                if (interactionBuffering) {
                    logBufferState("end interaction buffering ", bufferedDurationMs, playbackSpeed, rebuffering);
                }

                interactionBuffering = false;
                return true;
            } else {
                // Recomputed on every call from the sliding window, unlike the rebuffering
                // watermark, and it overwrites the shared waterMark field.
                updateExpWaterMark();
                if (bufferedDurationMs <= waterMark) {
                    if (!interactionBuffering) {
                        // Counted once per stall, which raises the candidate pushed into the
                        // window on later calls.
                        interactionBlockCount++;
                        interactionBuffering = true;
                        logBufferState("start interaction buffering, hit exp", bufferedDurationMs, playbackSpeed, rebuffering);
                    }
                    return false;
                } else {
                    if (interactionBuffering) {
                        logBufferState("end interaction buffering, hit exp", bufferedDurationMs, playbackSpeed, rebuffering);
                    }

                    interactionBuffering = false;
                    waterMark = -1;
                }
            }
        }

        return true;
    }

    private void logBufferState(String flag, long bufferedDurationMs, float playbackSpeed, boolean rebuffering) {
        CompatHelper.logPlain("LoadControlImpl", "flag:" + flag + ", bufferedDurationMs" + bufferedDurationMs + ", playbackSpeed:" + playbackSpeed + ", rebuffering:" + rebuffering
                + ", mWaterMark:" + waterMark
                + ", mWaterMarkExp:" + waterMarkExp
                + ", mNetBlockCount:" + netBlockCount
                + ", mNetBlockDurationInitial:" + netBlockDurationInitial
                + ", mNetBlockIncFactor：" + netBlockIncFactor
                + ", mNetBlockDurationMax:" + netBlockDurationMax
                + ", mPreloaded:" + preloaded
                + ", mInteractionBlockDurationPreloaded:" + interactionBlockDurationPreloaded
                + ", mInteractionBlockDurationNonPreloaded：" + interactionBlockDurationNonPreloaded
                + ", beSeeking：" + beSeeking
                + ", mInteractionBlockDurationSeeking：" + seekBlockDuration);
    }

    public void setBeSeeking(boolean beSeeking) {
        this.beSeeking = beSeeking;
        CompatHelper.logPlain("LoadControlImpl", "beSeeking " + beSeeking);
    }

    /**
     * Clears per-video playback state only. Duration, the seek-in-progress flag, the codec and
     * filter values, the player reference and the config are left as they are.
     */
    public void reset() {
        netBlockCount = 0;
        preloaded = false;
        netBuffering = false;
        interactionBuffering = false;
        waterMark = -1;
        trackSelectValue = 0;
        trackSelectEnabled = false;
        interactionBlockCount = 0;

        // A fresh window drops the averaged history of the previous video.
        bufferDurationQueue = new LinkedList<>();
        averageBufferSpeed = -1;
        firstBufferedDuration = -1;
        firstBufferTime = -1;
        latestBufferSpeed = -1;
        lastBufferedDuration = -1;
        lastElapsedTime = -1;
        speedFilterCount = 0;
        hasSeek = false;
    }

    public void setCodecStack2Value(int codecStack2Value) {
        this.codecStack2Value = codecStack2Value;
    }

    public void setFilterStackValue(int filterStackValue) {
        this.filterStackValue = filterStackValue;
    }

    public void setTrackSelectEnabled(boolean trackSelectEnabled) {
        this.trackSelectEnabled = trackSelectEnabled;
    }

    public void setHasSeek(boolean hasSeek) {
        this.hasSeek = hasSeek;
        CompatHelper.logPlain("LoadControlImpl", "setHasSeek " + hasSeek);
    }

    public void setTrackSelectValue(int trackSelectValue) {
        this.trackSelectValue = trackSelectValue;
    }

    /**
     * Needed before a non-rebuffering start under the strategy path, because cacheVideoUrl
     * dereferences this reference.
     */
    public void setPlayer(PlayerContext player) {
        this.playerRef = new WeakReference<>(player);
    }

    /**
     * Lowers the interaction threshold from 1000 to 200 ms until reset() clears it.
     */
    public void markPreloaded() {
        preloaded = true;
    }

    public void setCodecStack1Value(int codecStack1Value) {
        this.codecStack1Value = codecStack1Value;
    }

    public void setVideoDuration(int duration) {
        videoDuration = duration;
    }

    @Override
    protected int onCodecStackSelected(int codecStack) {
        switch (codecStack) {
            case 1:
                return codecStack1Value;
            case 2:
                return codecStack2Value;
        }
        return 0;
    }

    @Override
    protected int onFilterStackSelected(int filterStack) {
        switch (filterStack) {
            case 2:
                return filterStackValue;
        }
        return 0;
    }

    @Override
    protected int onTrackSelected(int trackId) {
        // The configured value is returned only while enabled, otherwise 0.
        return trackSelectEnabled ? trackSelectValue : 0;
    }

    @Override
    protected boolean shouldStartPlayback(final long bufferedDurationMs, final float playbackSpeed,
                                          final boolean rebuffering) {
        // 按实验配置选择起播策略
        if (loadControlConfig  != null && loadControlConfig.enable) {
            // If both strategies are enabled, the buffer-speed one takes precedence.
            if (loadControlConfig.enableStrategyOld()) {
                return shouldStartByNetSpeed(bufferedDurationMs, playbackSpeed, rebuffering);
            }

            if (loadControlConfig.enableStrategySeal()) {
                return shouldStartByStrategy(bufferedDurationMs, playbackSpeed, rebuffering);
            }
        }
        // Reached when the config is absent or disabled, or when it enables neither strategy.
        return shouldStartByWaterMark(bufferedDurationMs, playbackSpeed, rebuffering);
    }
}
