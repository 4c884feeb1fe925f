// Stand-in for the Helios SDK's cost timeline: each logCostTime(label) records the time since the previous mark.
package com.bytedance.helios.common.utils

import android.os.SystemClock

class CostTimeline {
    class CostLog(val label: String, val cost: Long)

    private var lastMark = SystemClock.elapsedRealtime()

    val costTimeLogs: MutableList<CostLog> = ArrayList()

    fun logCostTime(label: String) {
        val now = SystemClock.elapsedRealtime()
        costTimeLogs.add(CostLog(label, now - lastMark))
        lastMark = now
    }
}
