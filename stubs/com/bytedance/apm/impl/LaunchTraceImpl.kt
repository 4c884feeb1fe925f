// Stand-in for the APM monitoring SDK's launch trace (com.bytedance.apm): times the launch and its spans into logcat.
package com.bytedance.apm.impl

import android.os.SystemClock
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

class LaunchTraceImpl {
    private val spans = ConcurrentHashMap<String, Long>()

    @Volatile
    private var traceStart = -1L

    fun startTrace() {
        traceStart = SystemClock.uptimeMillis()
    }

    fun endTrace(launchMode: Int, activityFullClassName: String?, maxTimeMs: Long) {
        if (traceStart < 0) return
        val cost = SystemClock.uptimeMillis() - traceStart
        traceStart = -1L
        if (maxTimeMs <= 0 || cost <= maxTimeMs) {
            Log.i(TAG, "launch mode=$launchMode activity=$activityFullClassName cost=${cost}ms")
        }
    }

    fun cancelTrace() {
        traceStart = -1L
        spans.clear()
    }

    fun startSpan(moduleName: String?, taskName: String?) {
        spans["$moduleName#$taskName"] = SystemClock.uptimeMillis()
    }

    fun endSpan(moduleName: String?, taskName: String?) {
        val start = spans.remove("$moduleName#$taskName") ?: return
        Log.d(TAG, "span $moduleName/$taskName ${SystemClock.uptimeMillis() - start}ms")
    }

    private companion object {
        const val TAG = "LaunchTrace"
    }
}
