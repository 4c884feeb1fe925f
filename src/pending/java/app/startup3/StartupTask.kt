/*
 * Wraps a named startup step so a scheduler can gate and run it. isEnabled maps the task name to
 * an AbTestConfig switch, and toRunnable returns a Runnable that runs the wrapped work and then
 * logs it through SimRadar. Instances come only from the companion factory.
 */
package app.startup3

import app.prefs.AbTestConfig
import com.ss.android.ugc.playerkit.radar.SimRadar

class StartupTask private constructor(
    private val taskName: String,
    private val taskRunnable: Runnable
) {
    companion object TaskFactory {
        fun create(taskName: String, runnable: Runnable): StartupTask {
            return StartupTask(taskName, runnable)
        }
    }

    /**
     * The log entry is written only after the runnable returns, so a throwing task is never
     * logged.
     */
    private fun runTask(task: StartupTask) {
        task.taskRunnable.run()
        task.logExecuted()
    }

    fun isEnabled(): Boolean {
        // Names not listed return false; TASK_INIT_CACHE_DIR shares the MDL start flag, and
        // TASK_POWER_MONITOR_REGISTER is always on.
        return when (taskName) {
            "TASK_VIDEO_PLUGIN_INIT" -> AbTestConfig.isVideoPluginInitEnabled()
            "TASK_BMF_PLUGIN_INIT" -> AbTestConfig.isBmfPluginInitEnabled()
            "TASK_PRELOAD_MANAGER_SERVICE_INIT" -> AbTestConfig.isPreloadManagerServiceInitEnabled()
            "TASK_PRELOAD_MANAGER_SERVICE_IMPL_INIT" -> AbTestConfig.isPreloadManagerServiceImplInitEnabled()
            "TASK_FEED_PRERENDER_ENABLE" -> AbTestConfig.isFeedPrerenderEnabled()
            "TASK_MDL_START" -> AbTestConfig.isMdlStartEnabled()
            "TASK_INIT_CACHE_DIR" -> AbTestConfig.isMdlStartEnabled()
            "TASK_POWER_MONITOR_REGISTER" -> true
            "TASK_BRIGHTNESS_MONITOR_INIT" -> AbTestConfig.isBrightnessMonitorInitEnabled()
            else -> false
        }
    }

    fun logExecuted() {
        SimRadar.keyScan("CBOF", "[$taskName] executed")
    }

    /**
     * The returned Runnable runs the task whether or not isEnabled is true.
     */
    fun toRunnable(): Runnable {
        return Runnable { runTask(this) }
    }

}
