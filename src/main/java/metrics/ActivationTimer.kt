package metrics

import android.os.Process
import android.os.SystemClock

/**
 * Times the sandbox activation: [record] notes the first intercepted request,
 * [recordActivation] when the first activation began.
 */
object ActivationTimer {
    @Volatile
    var firstInterceptTime: Long = 0L
        private set

    fun record() {
        if (firstInterceptTime == 0L) {
            firstInterceptTime = SystemClock.uptimeMillis()
        }
    }

    @Volatile
    var activatedAt: Long = 0L
        private set

    fun recordActivation(journal: ActivationJournal) {
        val began = minOf(journal.startTime, journal.endTime)
        journal.initTime = SystemClock.uptimeMillis() - began
        if (activatedAt == 0L) {
            activatedAt = began
        }
    }

    /** From the process start to the first activation. */
    fun initConfigurationCost(): Long =
        if (activatedAt == 0L) 0L else activatedAt - Process.getStartUptimeMillis()

    /** From the activation's callback to the first intercepted request; -1 before any request. */
    fun initToFirstDfidCost(internalInitTime: Long): Long =
        if (firstInterceptTime == 0L) -1L else firstInterceptTime - (activatedAt + internalInitTime)

    fun isThresholdValid(internalInitTime: Long): Boolean = initToFirstDfidCost(internalInitTime) >= 0
}
