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

/** When the Lynx page's global props began to be prepared. */
fun TimingMetrics.setPrepareGlobalPropsStart(time: Long) {
    extraTimings["prepare_global_props_start"] = time
}

fun TimingMetrics.setPrepareGlobalPropsEnd(time: Long) {
    extraTimings["prepare_global_props_end"] = time
}

/** When the Lynx page's view began to be built. */
fun TimingMetrics.setLynxViewInitStart(time: Long) {
    extraTimings["lynx_view_init_start"] = time
}

/** When the page's own init of its Lynx view builder began. */
fun TimingMetrics.setCustomInitStart(time: Long) {
    extraTimings["custom_init_start"] = time
}

fun TimingMetrics.setCustomInitEnd(time: Long) {
    extraTimings["custom_init_end"] = time
}
