/*
 * Measures time elapsed since a caller-supplied start and reports it to ApmReporter as a perf
 * event once it reaches a threshold, or whenever reporting is forced.
 */
package app.metrics

import privacy2.ApmEvent
import privacy2.ApmReporter

object MethodTimeReporter {
    @JvmStatic
    fun reportMethodTime(methodName: String, methodCalledTime: Long) {
        reportMethodTimeMs(methodName, methodCalledTime, false)
    }

    @JvmStatic
    fun reportMethodTimeMs(methodName: String, methodCalledTime: Long, forceReport: Boolean) {
        // The start must come from System.currentTimeMillis(); durations under 1 ms are dropped
        // unless forced.
        var methodRuntimeCostTime: Long = System.currentTimeMillis() - methodCalledTime
        if (methodRuntimeCostTime >= 1 || forceReport) { // call over 1ms, report
            ApmReporter.report(ApmEvent.createForPerf(methodName, methodRuntimeCostTime))
        }
    }

    @JvmStatic
    fun reportMethodTimeUs(methodName: String, methodCalledTime: Long, forceReport: Boolean, categories: Map<String,Any>?=null) {
        // The start must come from System.nanoTime(); for example, 350_000 ns gives 350F µs, which
        // is reported.
        var methodRuntimeCostTime: Float = (System.nanoTime() - methodCalledTime) / 1000F
        if (methodRuntimeCostTime >= 200 || forceReport) { // call over 200us, report
            ApmReporter.report(ApmEvent.createForPerfUs(methodName, methodRuntimeCostTime,categories))
        }

    }
}
