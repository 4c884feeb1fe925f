package app.monitor.config

import com.google.gson.annotations.SerializedName

/**
 * SandboxAspect 相关配置类
 */
data class SandboxAspectConfig(
    @SerializedName("report_sample_rate")
    var reportSampleRate: Double = 0.001,
    @SerializedName("report_intercept_sample_rate")
    var reportInterceptSampleRate: Double = 0.001,
    @SerializedName("use_new_arch")
    var useNewArch: Boolean = false,
)
