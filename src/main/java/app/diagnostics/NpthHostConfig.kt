package app.diagnostics

import com.google.gson.annotations.SerializedName

/**
 * NPTH 主机地址配置数据模型
 */
data class NpthHostConfig(
    @SerializedName("java_crash_url")
    val javaCrashUrl: String = "",
    @SerializedName("launch_crash_url")
    val launchCrashUrl: String = "",
    @SerializedName("native_crash_url")
    val nativeCrashUrl: String = "",
    @SerializedName("alog_upload_url")
    val alogUploadUrl: String = "",
)
