/*
 * Measures frame timing for one named scene and reports frame drops. start registers the monitor
 * with the shared static FrameListener and with MonitorRegistry. Frame durations then arrive
 * through addFrameDuration and are kept, scaled by 100, in a bounded list. stop unregisters it
 * and, if the monitor was running, calls reportDrops. reportDrops swaps in fresh buffers under the
 * lock and, on TaskExecutor, builds a drop histogram, an fps value and scroll metrics. These go to
 * the frame callback, FpsReporter, the report callback, EventSender and ApiFactory.
 */
package frame.monitor;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.view.FrameMetrics;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.apm.d_2;

import app.support2.ConfigHolder;
import app.support2.FrameListener;

import app.util5.AuthHttpClient;
import app.util5.ChainType;
import app.util5.CollectionUtils;

import app.init3.ApiFactory;

import app.config.FpsConfig;

import app.executor.TaskExecutor;

import app.event.MonitorEvent;

import app.sender.EventSender;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FpsMonitor {
    private static final Long SHORT_INTERVAL_MS = 200L;
    private static final Long LONG_INTERVAL_MS = 1000L;
    /**
     * When set, isMonitoring passes regardless of FpsConfig, though d_2.F() must still be true.
     */
    public static boolean fpsDebugEnabled = false;
    /**
     * Static, so one listener serves all monitors; without one set before start, no frames are
     * listened to and stop reports nothing.
     */
    private static FrameListener dropListener;
    private final String scene;
    private final boolean alwaysMonitor;
    private final JSONObject extraInfo;
    private MonitorRegistry.FrameCallback frameCallback;
    private volatile MonitorRegistry.ReportCallback reportCallback;
    private volatile boolean running = false;
    /**
     * Replaced with a new tracker on each report, so recordFrame feeds the tracker of the current
     * period.
     */
    private FrameListener.FrameTracker frameTracker = new FrameListener.FrameTracker();
    /**
     * Each entry is a duration multiplied by 100; at most 20001 entries are held, and the list is
     * swapped out rather than cleared when reporting.
     */
    private LinkedList<Integer> frameDurations;
    private LinkedList<FrameMetrics> frameMetrics;
    private HashMap<String, String> extraParams = new HashMap<String, String>();

    private OverlayView overlayView;

    private float velocityX = 0;
    private float velocityY = 0;
    private float distanceX = 0;
    private float distanceY = 0;
    private long startTimeMs = 0;
    private long lastReportTime = 0;
    private WindowManager windowManager = null;


    public FpsMonitor(String scene, boolean alwaysMonitor, JSONObject extraInfo) {
        this.scene = scene;
        this.alwaysMonitor = alwaysMonitor;
        this.extraInfo = extraInfo;
        this.frameDurations = new LinkedList<Integer>();
        this.frameMetrics = new LinkedList<FrameMetrics>();
        // Config is initialised up front only when the monitor could start, the same condition
        // start checks.
        if (isMonitoring() || alwaysMonitor) {
            ConfigHolder.getInstance().init();
        }
    }

    public static void setFrameListener(FrameListener listener) {
        dropListener = listener;
    }

    public synchronized void stop() {
        stopListening();
        MonitorRegistry.unregister(scene);
    }

    public void recordFrame(long timestamp, boolean isScrolling) {
        frameTracker.track(timestamp, isScrolling);
    }

    public void addFrameDuration(long frameDuration) {
        if (frameDuration < 0) {
            return;
        }
        synchronized (this) {
            // Past the cap the monitor either stops, which can report the buffered frames, or
            // evicts the oldest entry so the newest is still kept.
            if (this.frameDurations.size() > 20000) {
                if (FrameListener.shouldStop()) {
                    stop();
                    return;
                }
                this.frameDurations.poll();
            }
            // Durations are stored scaled by 100
            this.frameDurations.add((int) frameDuration * 100);
        }
    }

    public void onFrameMetrics(FrameMetrics metrics) {
    }

    public boolean isMonitoring() {
        // True only when d_2.F() is true and fps_drop or fps is enabled in FpsConfig for this
        // scene, or the debug flag is on.
        return d_2.F() && (isDropEnabled() || isFpsEnabled() || fpsDebugEnabled);
    }

    public void setReportCallback(MonitorRegistry.ReportCallback callback) {
        this.reportCallback = callback;
    }

    public void setFrameCallback(MonitorRegistry.FrameCallback callback) {
        this.frameCallback = callback;
    }

    public void start() {
        if (running) {
            return;
        }
        if (!alwaysMonitor && !isMonitoring()) {
            return;
        }
        // While ConfigHolder is not yet enabled, the shared listener is also registered with it.
        if (!ConfigHolder.getInstance().enabled) {
            ConfigHolder.getInstance().registerListener(dropListener);
        }
        resetStats();
        startListening();
        MonitorRegistry.register(scene);
        // Set after resetStats, which zeroes startTimeMs, so the recorded start is kept.
        startTimeMs = SystemClock.uptimeMillis();
        running = true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startListening() {
        if (dropListener != null) {
            running = true;
            dropListener.register(this);
        }
    }

    private void notifyFps(Map<String, String> extra, float fpsValue) {
        if (frameCallback != null) {
            frameCallback.onFps(fpsValue);
        }
        FpsReporter.getInstance().report(extra, scene, fpsValue);
    }

    private void reportDrops(long startTimeMs, long endTimeMs) {
        final List<Integer> durations;
        final List<FrameMetrics> metrics;
        final FrameListener.FrameTracker tracker;
        synchronized (this) {
            // With nothing buffered, no task is queued and the buffers, tracker and lastReportTime
            // stay as they are.
            if (frameDurations.isEmpty()) {
                return;
            }
            lastReportTime = 0;
            // The full lists go to the background task and new empty ones replace them under the
            // lock, so frames added meanwhile go into the next period.
            durations = frameDurations;
            metrics = frameMetrics;
            frameDurations = new LinkedList<Integer>();
            frameMetrics = new LinkedList<FrameMetrics>();
            tracker = frameTracker;
            frameTracker = new FrameListener.FrameTracker();

        }
        final Map<String, String> extra = new HashMap<String, String>();
        extra.putAll(extraParams);
        // The task runs later on TaskExecutor; any exception in it is caught and printed only when
        // d_2.z() is true.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (CollectionUtils.isEmpty(durations)) {
                        return;
                    }
                    float refreshRate = ChainType.getRefreshRate();
                    int refreshCount = ChainType.getRefreshCount();
                    // Drop counts of refreshCount - 1 or more share the last bucket; with
                    // refreshCount 60, a frame that dropped 75 lands in bucket 59.
                    int possibleBuckets = refreshCount - 1;
                    int[] drop_num = new int[refreshCount];
                    int[] drop_time = new int[refreshCount];
                    int dropCount = 0;
                    int jankDropReference = 0;
                    int scrollTime = 0;
                    for (Integer dur : durations) {
                        // For example, a stored 1700 with refreshRate 16.67 gives 1700 / 1667 = 1
                        // dropped frame, while 1600 gives 0.
                        final int numDropped = framesForDuration(dur, refreshRate);
                        if (numDropped > 0) {
                            dropCount += numDropped;
                        }
                        // Values are scaled by 100, so this compares against 8.33 and adds whole
                        // units: 1250 adds 12.
                        if (dur >= 8.33 * 100) {
                            jankDropReference += dur / 100;
                        }
                        drop_num[Math.max(Math.min(numDropped, possibleBuckets), 0)]++;
                        // drop_time holds ints, so the compound assignment truncates, and 1250 /
                        // 100.0 adds 12.
                        drop_time[Math.max(Math.min(numDropped, possibleBuckets), 0)] += dur / 100.0;
                        scrollTime += dur / 100;
                    }
                    // Frames times refreshCount over frames plus drops, in hundredths: 60 frames,
                    // 10 drops and refreshCount 60 give 360000 / 70 = 5142, reported as 51.42. The
                    // divisor is at least 1 because durations is non-empty and dropCount never
                    // decreases.
                    int majorFps = durations.size() * 100  * refreshCount / (durations.size() + dropCount) ;
                    notifyFps(extra, (float) (majorFps / 100.0));
                    int total_count = (int) ((durations.size() + dropCount) * refreshRate);
                    JSONObject drop_num_dic = new JSONObject();
                    for (int i = 0; i <= possibleBuckets; i++) {
                        if (drop_num[i] > 0) {
                            drop_num_dic.put(String.valueOf(i), drop_num[i]);
                        }
                        int numDropped = drop_num[i];
                    }
                    JSONObject drop_time_dic = new JSONObject();
                    for (int i = 0; i <= possibleBuckets; i++) {
                        if (drop_time[i] > 0.1) {
                            drop_time_dic.put(String.valueOf(i), drop_time[i]);
                        }
                    }

                    if (reportCallback != null) {
                        // The report callback receives the drop-count histogram after it passes
                        // through AuthHttpClient.encode.
                        reportCallback.onReport(AuthHttpClient.encode(drop_num_dic));
                    }

                    JSONObject category = new JSONObject();
                    category.put("scene", scene);
                    JSONObject metric = new JSONObject();
                    metric.put("total_scroll_time", scrollTime);
                    metric.put("dur", total_count);
                    metric.put("hitch_dur_dic", drop_time_dic);
                    metric.put("hitch_dur", jankDropReference);
                    metric.put("velocity", velocityX + "," + velocityY);
                    metric.put("distance", distanceX + "," + distanceY);
                    metric.put("frame_count", durations.size());
                    metric.put("drop_count", dropCount);
                    if (extraInfo != null) {
                        metric.put("extra", extraInfo);
                    }
                    // For example, scrollTime 1000 and refreshRate 16.67 give scrollCount 59, and
                    // 50 frames give 1 - 50/59, about 0.15. A scrollCount of 0 leaves the metric
                    // out and avoids dividing by zero.
                    int scrollCount = (int) (scrollTime / refreshRate);
                    if (scrollCount > 0) {
                        metric.put("drop_time_rate", 1.0f - (float) (durations.size() * 1.0f / scrollCount));
                    }
                    MonitorEvent monitorEvent = new MonitorEvent("fps_drop", scene, drop_num_dic, category, metric);

                    EventSender.send(monitorEvent, true);

                    // refresh_rate and the copied extras are put into monitorEvent.extras only
                    // after the EventSender call, ahead of the ApiFactory report.
                    monitorEvent.extras.put("refresh_rate", refreshCount);
                    if (extra != null && !extra.isEmpty()) {
                        Iterator<Map.Entry<String, String>> iterator = extra.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            monitorEvent.extras.put(entry.getKey(), entry.getValue());
                        }
                    }
                    ApiFactory.getInstance().report(monitorEvent);

                } catch (Exception e) {
                    if (d_2.z()) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void stopListening() {
        // A set listener is always unregistered, but a report is built only if the monitor was
        // also running; with no listener, nothing happens and running stays unchanged.
        if (dropListener != null) {
            dropListener.unregister(this);
            if (!running) {
                return;
            }
        } else {
            return;
        }
        long endTimeMs = SystemClock.uptimeMillis();
        reportDrops(startTimeMs, endTimeMs);
        running = false;
    }

    // Both the duration and the frame interval are scaled by 100 before dividing
    private static int framesForDuration(int ns, float refreshRate) {
        // The cast truncates the divisor, so refreshRate 16.67 becomes 1667 and integer division
        // drops any remainder.
        return ns / (int) (refreshRate * 100);
    }

    private boolean isDropEnabled() {
        return FpsConfig.isEnabled("fps_drop", scene);
    }

    private boolean isFpsEnabled() {
        return FpsConfig.isEnabled("fps", scene);
    }

    private void resetStats() {
        velocityX = 0;
        velocityY = 0;
        distanceX = 0;
        distanceY = 0;
        startTimeMs = 0;
    }

    private class OverlayView extends View {

        OverlayView(Context context) {
            super(context);
        }
    }
}
