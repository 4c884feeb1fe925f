/*
 * Holds one shared TaskListener whose callbacks log when tasks finish. The low-priority callback
 * also flushes the shared SparkClient metrics before logging.
 */
package app.settings7

import app.monitorlog.ErrorLogger
import app.spark4.SparkClient

object SettingsParseManager {

    class TaskListener {
        fun onHighPriorityTaskDone() {
            ErrorLogger.debug("SettingsParseManager", "highPriorityTaskDone")
        }

        fun onLowPriorityTaskDone() {
            SparkClient.shared.metrics().flush()
            ErrorLogger.debug("SettingsParseManager", "lowPriorityTaskDone")
        }
    }

    val taskListener = TaskListener()
}
