/*
 * Pairs a brightness snapshot taken when a video starts rendering with one taken when it ends,
 * keyed by id, then writes both into a JSON payload at report time. Expected order per id:
 * onRenderStart, then onPlayEnd, then report, which consumes the record.
 */
package player.screen

import app.prefs.AbTestConfig
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object BrightnessReporter {

    /**
     * holds renderInfo and playEndInfo
     */
    private val pendingRecords: MutableMap<String, BrightnessRecord> = ConcurrentHashMap()

    /**
     * Built fresh on every read, so reading sensorLux here can trigger the one-time sensor
     * registration.
     */
    private val currentInfo
        get() = BrightInfo(
            ScreenBrightnessReader.sensorLux,
            ScreenBrightnessReader.screenBrightness,
            ScreenBrightnessReader.autoBrightnessMode
        )

    private val isEnabled
        get() = AbTestConfig.isBrightnessReportEnabled() && ScreenBrightnessReader.isSensorEnabled

    /**
     * records the brightness when the video starts rendering
     */
    @JvmStatic
    fun onRenderStart(id: String?) {
        if (!ScreenBrightnessReader.isSensorEnabled) return
        if (id == null) return
        // A restart for the same id discards any earlier record, including its playEndInfo.
        pendingRecords.remove(id)
        val currentInfo = currentInfo
        pendingRecords[id] = BrightnessRecord(renderInfo = currentInfo, null)
    }

    /**
     * records the brightness when playback ends
     */
    @JvmStatic
    fun onPlayEnd(id: String?) {
        if (!ScreenBrightnessReader.isSensorEnabled) return
        if (id == null) return
        val record = pendingRecords[id] ?: return
        record.playEndInfo = currentInfo
        // Records whose end snapshot is invalid or whose auto mode changed are dropped, e.g.
        // render auto 1 and end auto 0 leaves report nothing to write.
        if (!record.isComplete()) {
            pendingRecords.remove(id)
        }
    }

    /**
     * writes the recorded values into json and drops the record
     */
    @JvmStatic
    fun report(id: String?, json: JSONObject?) {
        // Unlike recording, reporting also requires the A/B flag, so records can accumulate while
        // it is off until onRenderStart replaces them.
        if (!isEnabled) return
        if (id == null || json == null) return

        val record = pendingRecords.remove(id) ?: return
        // A missing end snapshot, when onPlayEnd never ran, yields zeros for the end fields.
        json.put("is_auto_brightness", record.renderInfo?.autoBrightness ?: 0)
        json.put("screen_brightness_start", record.renderInfo?.brightness ?: 0)
        json.put("envr_brightness_start", record.renderInfo?.lux ?: 0)
        json.put("screen_brightness_end", record.playEndInfo?.brightness ?: 0)
        json.put("envr_brightness_end", record.playEndInfo?.lux ?: 0)
    }
}
