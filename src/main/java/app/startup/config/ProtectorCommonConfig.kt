package app.startup.config

import com.google.gson.annotations.SerializedName

/**
 * Protector common configuration model
 */
data class ProtectorCommonConfig(
    @SerializedName("enable")
    val enable: Boolean = false,

    @SerializedName("trigger_time")
    val triggerTime: Long = 3L,

    @SerializedName("crash_time_limit")
    val crashTimeLimit: Long = 1000 * 60 * 60 * 6L,

    @SerializedName("launch_after_time")
    val launchAfterTime: Long = 10 * 1000L,

    @SerializedName("file_path_white_list")
    val filePathWhiteList: List<String> = emptyList()
)
