/*
 * Wraps a named startup job so callers can check whether its AbSettings switch allows it, then run
 * it as a Runnable that reports completion to SimRadar. toRunnable does not consult shouldRun, so
 * the caller has to do that gating.
 */
package com.ss.android.ugc.playerkit.coldboot.tasks

import com.ss.android.ugc.playerkit.radar.SimRadar
import settings.AbSettings

class Task private constructor(private val name: String, private val runnable: Runnable) {

    companion object {

        fun create(name: String, runnable: Runnable): Task {
            return Task(name, runnable)
        }

        /**
         * The report is sent only after the runnable returns normally; an exception skips it.
         */
        private fun run(task: Task){
            task.runnable.run()
            task.reportExecuted()
        }
    }

    /**
     * Unknown names yield false, TASK_POWER_MONITOR_REGISTER is always enabled, and
     * TASK_INIT_CACHE_DIR uses the same MDL start flag as TASK_MDL_START.
     */
    fun shouldRun(): Boolean {
        return when (name) {
            "TASK_PRELOAD_MANAGER_SERVICE_IMPL_INIT" -> {
                return AbSettings.instance.isPreloadManagerServiceImplInitEnabled()
            }
            "TASK_PRELOAD_MANAGER_SERVICE_INIT" -> {
                return AbSettings.instance.isPreloadManagerServiceInitEnabled()
            }
            "TASK_FEED_PRERENDER_ENABLE" -> {
                return AbSettings.instance.isFeedPrerenderEnabled()
            }
            "TASK_BMF_PLUGIN_INIT" -> {
                return AbSettings.instance.isBmfPluginInitEnabled()
            }
            "TASK_VIDEO_PLUGIN_INIT" -> {
                return AbSettings.instance.isVideoPluginInitEnabled()
            }
            "TASK_POWER_MONITOR_REGISTER" -> {
                return true
            }
            "TASK_BRIGHTNESS_MONITOR_INIT" -> {
                return AbSettings.instance.isBrightnessMonitorInitEnabled()
            }
            "TASK_INIT_CACHE_DIR" -> {
                return AbSettings.instance.isMdlStartEnabled()
            }
            "TASK_MDL_START" -> {
                return AbSettings.instance.isMdlStartEnabled()
            }
            else -> {
                false
            }
        }
    }

    fun reportExecuted() {
        // Logged under the CBOF key, for example as "[TASK_MDL_START] executed".
        SimRadar.keyScan("CBOF", "[${name}] executed")
    }

    fun toRunnable(): Runnable {
        return Runnable {
            run(this)
        }
    }
}
