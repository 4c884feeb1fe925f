package app.config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each key maps through c_2; absent keys leave empty lists, zero monitor rates and pre-analysis
 * off.
 */
data class InterestBinderConfig(
    @c_2("interface")
    val interfaceName: String = "",
    @c_2("monitor_normal")
    val monitorNormal: Double = 0.0,
    @c_2("monitor_error")
    val monitorError: Double = 0.0,
    @c_2("data_types")
    val dataTypes: List<String> = emptyList(),
    @c_2("methods")
    val methods: List<BinderMethodConfig> = emptyList(),
    @c_2("pre_analysis")
    val needPreAnalysis: Boolean = false,
)
