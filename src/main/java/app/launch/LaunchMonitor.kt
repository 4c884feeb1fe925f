/*
 * Collects launch timings into LaunchRecords as offsets from an app start time, and reports them
 * once. recordPeriod stores type 0 as a start and type 1 as an end; for an end it also stores type
 * 2 as end minus start. Offsets use the start time current at each call, so setAppStartTime should
 * come before recordPeriod. The first call to reset sends a LaunchDurationEvent, and later calls
 * return at once.
 */
package app.launch

import com.bytedance.common.utility.Logger
import monitor.PerfMonitor

class LaunchMonitor : PerfMonitor {

    /**
     * Volatile, so the reported flag written by one thread is seen by the others.
     */
    @Volatile
    private var reported = false
    private val logTag: String = "LaunchMonitorImpl"

    private var appStartTime: Long = 0
    private val records = LaunchRecords()

    override fun reset() {
        if (reported) return
        LaunchDurationEvent().reportRecords(records)
        reported = true
    }

    override fun setAppStartTime(time: Long) {
        appStartTime = time
    }

    override fun recordPeriod(period: String, type: Int) {
        // Offset in ms. For example, app start 1000 and now 4500 store 3500.
        val curTime = System.currentTimeMillis() - appStartTime
        records.putDuration(period, type, curTime)
        if (type == 1) {
            val startTime = getPeriodStart(period, 0)
            // A missing start reads as 0, so the stored duration equals the end offset itself;
            // only a warning is logged.
            if (0L == startTime) {
                Logger.w(logTag, "record end: startTime has not recorded: $period")
            }
            records.putDuration(period, 2, curTime - startTime)
        }
    }

    override fun getAppStartTime(): Long {
        return appStartTime
    }

    fun getPeriodStart(period: String, type: Int): Long {
        return records.getDuration(period, type)
    }

    override fun addTag(tag: String, value: Boolean) {
        records.putFlag(tag, value)
    }
}
