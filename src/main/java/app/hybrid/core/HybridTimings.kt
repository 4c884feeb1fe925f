package app.hybrid.core

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.TimingMetrics

/** The page's timings, kept among its context's dependencies (made on first use). */
val HybridContext.timings: TimingMetrics
    get() = getDependency(TimingMetrics::class.java) ?: TimingMetrics().also { putDependency(TimingMetrics::class.java, it) }

/** When the page's kit view began to be made. */
fun TimingMetrics.setStartTime(time: Long) {
    navStartTime = time
}

/** When the page was opened. */
fun TimingMetrics.setOpenTime(time: Long) {
    extraTimings["open_time"] = time
}

/** When the page's plugins were done. */
fun TimingMetrics.setPluginEndTime(time: Long) {
    extraTimings["plugin_execute_end"] = time
}
