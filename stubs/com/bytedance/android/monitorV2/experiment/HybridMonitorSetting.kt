// Stand-in for the hybrid monitor SDK's experiment settings: whether an experimental monitor is on; no experiment server is reachable, so each stays off.
package com.bytedance.android.monitorV2.experiment

object HybridMonitorSetting {
    /** The Spark containers' performance timeline reports. */
    object SparkPerfMonitorOpt {
        fun isEnable(): Boolean = false
    }
}
