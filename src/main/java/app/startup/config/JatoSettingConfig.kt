package app.startup.config

import com.google.gson.annotations.SerializedName

/**
 * JATO optimization configuration model
 */
data class JatoSettingConfig(
    @SerializedName("enable")
    val isEnable: Boolean = true,

    @SerializedName("main_thread_bind_big_core")
    val isMainThreadBindBigCore: Boolean = false,

    @SerializedName("cpu_boost")
    val isCpuBoost: Boolean = false,

    @SerializedName("raise_render_thread_priority")
    val isRaiseRenderThreadPriority: Boolean = false,

    @SerializedName("block_gc")
    val isBlockGc: Boolean = false,

    @SerializedName("disable_class_verify")
    val isDisableClassVerify: Boolean = false,

    @SerializedName("init_schedule")
    val isInitSchedule: Boolean = false,

    @SerializedName("shrink_vm")
    val isShrinkVm: Boolean = false,

    @SerializedName("scroll_gc_block_time")
    val scrollGcBlockTime: Long = 1000L,

    @SerializedName("class_preload")
    val isClassPreload: Boolean = true,

    @SerializedName("log_cut")
    val logCut: Boolean = true
)
