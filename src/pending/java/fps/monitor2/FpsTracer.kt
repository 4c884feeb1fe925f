/*
 * Turns one scene's fps measurement into an analytics event. report copies the extra and virtual
 * property maps into fresh EventParams and passes a Runnable through i0_2 that calls
 * reportFpsData. That method adds scene, timing, boot type, device level and a capped fps, and
 * lets fillDropFrameStats add drop-frame buckets. Then, while FpsReportSwitch is on, reportEvent
 * posts the JSON and logs it through AppLogNewUtils.
 */
package fps.monitor2

import app.benchmark.score.DeviceScores
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.ss.android.common.applog.i0_2
import com.ss.android.common.lib.AppLogNewUtils
import logging.Logger2
import event.EventParams
import frame.FrameTiming
import org.json.JSONObject
import sampling.SampleSwitches

object FpsTracer {
    /**
     * The event bus post needs an enabled app context provider and non-null params, but onEventV3
     * runs regardless. Any exception from either is caught and logged.
     */
    private fun reportEvent(eventName: String, eventParams: JSONObject?) {
        try {
            val iAppContextProvider = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            if (iAppContextProvider.isEnabled() && eventParams != null) {
                val eventBus = ApplicationScopeViewModelProvider.instance.getViewModel(EventBusCore::class.java)
                val eventName = FpsReportEvent::class.java.name
                eventBus.post(eventName, FpsReportEvent(eventParams), 0L)
            }
            AppLogNewUtils.onEventV3(eventName, eventParams)
        } catch (th: Exception) {
            Logger2.logError(th, "MobClickHelper.onEventV3 json")
        }
    }

    // Keys are dropped-frame counts, values how often that many frames were dropped
    private fun fillDropFrameStats(dropFrames: JSONObject?, data: EventParams, duration: Long) {
        // Null drop data or invalid level bounds leave every drop field, stall rate included, out
        // of the event.
        if (dropFrames == null || FpsDropFrameSettings.isConfigInvalid()) return

        val keys = dropFrames.keys() ?: return

        val freqInNanoSec = FrameTiming.getFrameInterval()
        val blockThresholdFrames = FpsDropFrameSettings.getBlockThresholdFrames()
        var droppedFrameCount = 0
        var blockDuration = 0L
        var dropMax = 0
        var level1Drops = 0
        var level2Drops = 0
        var level3Drops = 0
        var level4Drops = 0

        while (keys.hasNext()) {
            val key = keys.next()
            // Each key must parse as an Int, otherwise toInt throws.
            val dropNum = key.toInt()
            val dropCount = dropFrames.optInt(key)
            // optInt yields 0 for missing or non-numeric values, so such entries are skipped like
            // zero counts and add to no total.
            if (dropCount <= 0) continue
            if (dropMax < dropNum) {
                dropMax = dropNum
            }
            // Example with threshold 3: key 5 seen 2 times adds 10 frames, each one frame interval
            // long, to blockDuration, while keys 1 and 2 add nothing.
            if (dropNum >= blockThresholdFrames) {
                val frames = dropNum * dropCount
                // Accumulates in a Long so long stall totals are kept whole.
                blockDuration += (frames * freqInNanoSec).toLong()
            }
            // Zero-drop entries still count toward all_frame but fall in no bucket. With default
            // bounds, runs of 1–2 go to level 1, 3–6 to level 2, 7–13 to level 3, and 14 or more
            // to level 4; level1 itself sets no lower edge.
            if (dropNum != 0) {
                if (dropNum < FpsDropFrameSettings.getLevel2()) {
                    level1Drops += dropCount
                } else {
                    if (dropNum < FpsDropFrameSettings.getLevel3()) {
                        level2Drops += dropCount
                    } else {
                        if (dropNum < FpsDropFrameSettings.getLevel4()) {
                            level3Drops += dropCount
                        } else {
                            level4Drops += dropCount
                        }
                    }
                }
            }
            droppedFrameCount += dropCount
        }
        data.put("all_frame", droppedFrameCount)
        data.put("block_duration", blockDuration)
        // Gives the ratio of stall time to the measured duration; FpsReporter only reports with a
        // positive duration.
        data.put("ui_stall_rate", (1.0 * blockDuration) / duration)
        data.put("drop_max", dropMax)
        // A weighted sum of bucket counts: with default weights 0, 1, 1 and 1, bucket counts 4, 2,
        // 1 and 0 give 3.0.
        data.put(
            "drop_x_count",
            (FpsDropFrameSettings.getWeight1() * level1Drops +
                FpsDropFrameSettings.getWeight2() * level2Drops +
                FpsDropFrameSettings.getWeight3() * level3Drops +
                FpsDropFrameSettings.getWeight4() * level4Drops
                    ).toFloat()
        )
        data.put("level_1", level1Drops)
        data.put("level_2", level2Drops)
        data.put("level_3", level3Drops)
        data.put("level_4", level4Drops)
    }

    private fun reportFpsData(
        data: EventParams,
        uiScene: String,
        duration: Long,
        appTime: Long,
        fps: Double,
        dropFrames: JSONObject?,
        virtualProperties: EventParams?
    ) {
        data.put("ui_scene", uiScene)
        data.put("duration", duration)
        data.put("boot_type", LaunchTracker.getBuildChangeState().toString())
        data.put("app_time", appTime)
        data.put("device_level", ServiceRegistry.first(DeviceScores::class.java, "com/bytedance/i18n/magellan/infra/bytebench/IBytebenchService").getOverallLevel())
        // Values above 60 send the Int 60; others are truncated to two decimals, so 59.876 becomes
        // 59.87.
        data.put("ui_fps", if (fps > 60.0) 60 else (100 * fps).toInt() / 100.0)
        fillDropFrameStats(dropFrames, data, duration)
        // virtual_property is always added, either as a JSON string or empty when report got no
        // virtual properties.
        val virtualPropsStr = virtualProperties?.toJson()?.toString() ?: ""
        data.put("virtual_property", virtualPropsStr)
        val dataJson = data.toJson()
        CompatHelper.log("FpsTracerUtil", "reportOpen ${FpsReportSwitch.isEnabled} data: $dataJson")
        if (FpsReportSwitch.isEnabled) {
            reportEvent("seller_apm_fps", dataJson)
            CompatHelper.log("seller_apm_fps", "seller_apm_fps: $dataJson")
        }
    }

    fun isFpsTypeEnabled(type: String): Boolean {
        return SampleSwitches.isEnabled("fps", type)
    }

    fun report(
        scene: String,
        fps: Double,
        duration: Long,
        appTime: Long,
        dropFrames: JSONObject?,
        extra: HashMap<String, Any>,
        virtualProperties: HashMap<String, Any>
    ) {
        // Entries are put into a new EventParams, so later puts into the reporter's extra map do
        // not show up in data.
        val data = EventParams()
        if (extra.isNotEmpty()) {
            val iter = extra.entries.iterator()
            while (iter.hasNext()) {
                val next = iter.next()
                data.put(next.key, next.value)
            }
        }
        // virtualParams stays null for an empty map, which reportFpsData then sends as an empty
        // virtual_property.
        val virtualParams: EventParams? = if (virtualProperties.isNotEmpty()) EventParams() else null
        if (virtualProperties.isNotEmpty()) {
            val iter = virtualProperties.entries.iterator()
            while (iter.hasNext()) {
                val next = iter.next()
                virtualParams?.put(next.key, next.value)
            }
        }

        i0_2
            .d()
            .h(
                Runnable {
                    reportFpsData(data, scene, duration, appTime, fps, dropFrames, virtualParams)
                }
            )
    }
}
