package app.startup.config

import com.google.gson.annotations.SerializedName

/**
 * JATO optimization configuration model
 */
data class JatoSettingConfig(
    @SerializedName("enable")
    val enable: Boolean = true,

    @SerializedName("main_thread_bind_big_core")
    val mainThreadBindBigCore: Boolean = false,

    @SerializedName("cpu_boost")
    val cpuBoost: Boolean = false,

    @SerializedName("raise_render_thread_priority")
    val raiseRenderThreadPriority: Boolean = false,

    @SerializedName("block_gc")
    val blockGc: Boolean = false,

    @SerializedName("disable_class_verify")
    val disableClassVerify: Boolean = false,

    @SerializedName("init_schedule")
    val initSchedule: Boolean = false,

    @SerializedName("shrink_vm")
    val shrinkVm: Boolean = false,

    @SerializedName("scroll_gc_block_time")
    val scrollGcBlockTime: Long = 1000L,

    @SerializedName("class_preload")
    val classPreload: Boolean = true,

    @SerializedName("log_cut")
    val logCut: Boolean = true
)
