/*
 * Collects one measurement for a scene type and hands it to FpsTracer.report. Callers set
 * duration, app time and fps first. onDropFrames then stores the drop map and at once reports or
 * discards, clearing those four values.
 */
package fps.monitor2

import app.compat.CompatHelper
import org.json.JSONObject
import tracing.CacheEvictor

class FpsReporter(
    private val type: String
) : CacheEvictor.ChainType, CacheEvictor.ImageOptions {
    private var duration: Long = -1L
    private var fps: Double = -1.0
    private var dropFrames: JSONObject? = null
    private var appTime: Long = -1L
    private var extra: HashMap<String, Any> = HashMap()
    private var virtualProperties: HashMap<String, Any> = HashMap()

    private fun reset() {
        this.duration = -1L
        this.appTime = -1L
        this.fps = -1.0
        this.dropFrames = null
    }

    /**
     * Sends only when duration and fps are positive and a drop map is present. Either way the four
     * values reset, while extra and virtualProperties carry into every later report.
     */
    private fun mergeDataAndReport() {
        CompatHelper.log("FpsReporter", "mergeDataAndReport")
        if (this.duration <= 0 || this.fps <= 0 || dropFrames == null) {
            reset()
        } else {
            FpsTracer.report(type, fps, duration, appTime, dropFrames!!, extra, virtualProperties)
            reset()
        }
    }

    override fun setFps(fps: Double) {
        this.fps = fps
    }

    override fun onDropFrames(dropFrames: JSONObject?) {
        this.dropFrames = dropFrames
        mergeDataAndReport()
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setAppTime(appTime: Long) {
        this.appTime = appTime
    }

    fun putExtra(key: String, value: Any) {
        this.extra[key] = value
    }

    companion object
}
