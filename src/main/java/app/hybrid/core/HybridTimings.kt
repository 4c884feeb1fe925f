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

/** The lite Lynx view's load steps, each when it began or ended (ms). */
fun TimingMetrics.setLynxViewInitEnd(time: Long) {
    extraTimings["lynx_view_init_end"] = time
}

fun TimingMetrics.setPrepareComponentStart(time: Long) {
    extraTimings["prepare_component_start"] = time
}

fun TimingMetrics.setPrepareComponentEnd(time: Long) {
    extraTimings["prepare_component_end"] = time
}

fun TimingMetrics.setPrepareExtraInfoStart(time: Long) {
    extraTimings["prepare_extra_info_start"] = time
}

fun TimingMetrics.setPrepareExtraInfoEnd(time: Long) {
    extraTimings["prepare_extra_info_end"] = time
}

fun TimingMetrics.setPrepareTemplateStart(time: Long) {
    extraTimings["prepare_template_start"] = time
}

fun TimingMetrics.setPrepareTemplateEnd(time: Long) {
    extraTimings["prepare_template_end"] = time
}

fun TimingMetrics.setPrepareJsbStart(time: Long) {
    extraTimings["prepare_jsb_start"] = time
}

fun TimingMetrics.setPrepareJsbEnd(time: Long) {
    extraTimings["prepare_jsb_end"] = time
}

fun TimingMetrics.setPrepareFontStart(time: Long) {
    extraTimings["prepare_font_start"] = time
}

fun TimingMetrics.setPrepareFontEnd(time: Long) {
    extraTimings["prepare_font_end"] = time
}

fun TimingMetrics.setLoadTemplateDataStart(time: Long) {
    extraTimings["load_template_data_start"] = time
}

fun TimingMetrics.setLoadEngineStart(time: Long) {
    extraTimings["load_engine_start"] = time
}

fun TimingMetrics.setLoadEngineEnd(time: Long) {
    extraTimings["load_engine_end"] = time
}

fun TimingMetrics.setSwitchContainerTime(time: Long) {
    extraTimings["switch_container_time"] = time
}

/** When the page's engine began to load its template and data (ms), once set. */
fun TimingMetrics.setStartLoad(time: Long) {
    extraTimings["start_load"] = time
}

fun TimingMetrics.getStartLoad(): Long? = extraTimings["start_load"]

/** The timings of the page's plugins (plugin_*), by name. */
fun TimingMetrics.getPluginInfo(): Map<String, Long> = extraTimings.filterKeys { it.startsWith("plugin_") }

/** The page's named timings as JSON. */
fun TimingMetrics.toJSONObject(): org.json.JSONObject = org.json.JSONObject(extraTimings as Map<*, *>)
