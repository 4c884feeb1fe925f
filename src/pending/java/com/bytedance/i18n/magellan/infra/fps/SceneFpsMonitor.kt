/*
 * Measures frame rate for one named scene. start begins collection in CacheEvictor and records the
 * uptime. stop ends collection and gives FpsReporter the elapsed duration and the time since
 * launch minus that duration. FPS values and dropped-frame details from the collector's listeners
 * go straight to the reporter, as do properties set through putProperty. The started flag turns
 * repeated start or stop calls into no-ops, and both calls are annotated for the main thread.
 */
package com.bytedance.i18n.magellan.infra.fps

import android.os.SystemClock
import androidx.annotation.MainThread
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import fpscollect.CacheEvictor
import fps.monitor2.FpsDropFrameSettings
import fps.monitor2.FpsReporter
import fps.monitor2.FpsTracerHook
import fps.monitor2.LaunchTracker
import kotlinx.coroutines.Job
import app.registry.ServiceRegistry
import org.json.JSONObject

internal class SceneFpsMonitor(
    private var scene: String,
) : FpsTracerHook {
    private val tag: String = "FpsMonitor"
    private var job: Job? = null
    private val metrics = FpsReporter(scene)
    /**
     * The collector's debug flag comes from the app-context provider, and both listeners are
     * attached once, at construction.
     */
    private val collector = CacheEvictor(
        scene,
        ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
        ).isDebug(),
    ).also {
        it.setOnFpsListener { fps -> reportFps(fps) }
        it.setOnDropFrameListener { extra -> reportExtra(extra) }
    }
    private var startTime: Long = 0

    init {
        FpsDropFrameSettings.getConfig()
    }

    private fun reportFps(fps: Double) {
        metrics.setFps(fps)
    }

    private fun reportExtra(extra: JSONObject) {
        metrics.onDropFrames(extra)
    }

    private fun resetStart() {
        startTime = 0
    }

    private fun startCollecting() {
        startTime = SystemClock.uptimeMillis()
        collector.startCollect()
    }

    private fun stopCollecting() {
        // uptimeMillis stops during deep sleep; for example, a start at 10000 and a stop at 12500
        // give a cost of 2500 ms.
        val cost = SystemClock.uptimeMillis() - startTime
        metrics.setDuration(cost)
        metrics.setAppTime(LaunchTracker.getElapsedSinceLaunch() - cost)
        collector.stopCollect()
        resetStart()
    }

    override fun putProperty(key: String, value: Any) {
        metrics.putExtra(key, value)
    }

    private var started = false

    @MainThread
    override fun start() {
        if (started) return
        startCollecting()
        started = true
    }

    @MainThread
    override fun stop() {
        if (!started) return
        stopCollecting()
        started = false
        job?.cancel()
        job = null
    }
}
