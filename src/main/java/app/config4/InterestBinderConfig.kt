package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Each key maps through SerializedName; absent keys leave empty lists, zero monitor rates and pre-analysis
 * off.
 */
data class InterestBinderConfig(
    @SerializedName("interface")
    val interfaceName: String = "",
    @SerializedName("monitor_normal")
    val monitorNormal: Double = 0.0,
    @SerializedName("monitor_error")
    val monitorError: Double = 0.0,
    @SerializedName("data_types")
    val dataTypes: List<String> = emptyList(),
    @SerializedName("methods")
    val methods: List<BinderMethodConfig> = emptyList(),
    @SerializedName("pre_analysis")
    val needPreAnalysis: Boolean = false,
)
