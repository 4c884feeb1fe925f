/*
 * Supplies spark and security event-tracing sample settings from the service registry config,
 * caching the first non-null result and falling back to a default-constructed model. Gson-named
 * fields split the config into event-handle and pipeline sample settings, each with an overall
 * rate plus per-API and per-channel maps.
 */
package spark.security.register

import abannotation.ConfigKey
import abannotation.DefaultConfig
import app.experiment.ServiceRegistry

/**
 * 用于控制 spark, security 中事件采样率的配置
 */
@ConfigKey("spark_security_event_tracing_sample_control")
object SparkTracingSampleControl {
    private var cachedControl: TorreZaEventTracingSampleControlModel? = null

    @JvmStatic
    fun getControl(): TorreZaEventTracingSampleControlModel {
        // A null lookup leaves the cache empty, so later calls query the registry again.
        if (cachedControl == null) {
            cachedControl = ServiceRegistry.getInstance().getConfig(SparkTracingSampleControl::class.java)
                    as TorreZaEventTracingSampleControlModel?
        }
        return cachedControl ?: DEFAULT
    }

    @DefaultConfig(isDefault = true)
    private val DEFAULT = TorreZaEventTracingSampleControlModel()

    data class TorreZaEventTracingSampleControlModel(
        @com.google.gson.annotations.SerializedName("event_handle") val event_handle_sample: SampleConfig = SampleConfig(),
        @com.google.gson.annotations.SerializedName("pipeline") val pipeline_sample: SampleConfig = SampleConfig()
    )

    /**
     * Absent fields default to an overall rate of 1 and empty maps.
     */
    data class SampleConfig(
        @com.google.gson.annotations.SerializedName("overall_sample_rate") val overall_sample_rate: Int = 1,
        @com.google.gson.annotations.SerializedName("sample_apis") val sample_apis: Map<String, Int> = mapOf(),
        @com.google.gson.annotations.SerializedName("sample_channels") val sample_channels: Map<String, Int> = mapOf()
    )
}
