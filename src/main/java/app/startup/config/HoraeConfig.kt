package app.startup.config

import com.google.gson.annotations.SerializedName

/**
 * Horae configuration model
 */
data class HoraeConfig(
    @SerializedName("horae_pause_list")
    val pauseList: List<String> = emptyList(),

    @SerializedName("horae_ignore_list")
    val ignoreList: List<String> = emptyList(),

    @SerializedName("dispatch_async")
    val dispatchAsync: Boolean = false,

    @SerializedName("open_horae")
    val openHorae: Boolean = false
)
