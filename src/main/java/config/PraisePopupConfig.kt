package config

import com.google.gson.annotations.SerializedName

/**
 * When the app-review popup may show: on which pages, after how many launches within the look-back
 * window, and how many days apart; off by default.
 */
data class PraisePopupConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("page_names")
    val pageNames: List<String> = emptyList(),
    @SerializedName("interval_days")
    val intervalDays: Int = 0,
    @SerializedName("interval_again_days")
    val intervalAgainDays: Int = 90,
    @SerializedName("lookback_days")
    val lookbackDays: Int = 0,
    @SerializedName("min_launch_times")
    val minLaunchTimes: Int = 0,
    @SerializedName("feedback_url")
    val feedbackUrl: String? = null,
) {
    fun isEnabled(): Boolean = enable
    fun pageNames(): List<String> = pageNames
    fun intervalDays(): Int = intervalDays
    fun intervalAgainDays(): Int = intervalAgainDays
    fun lookbackDays(): Int = lookbackDays
    fun minLaunchTimes(): Int = minLaunchTimes
    fun feedbackUrl(): String? = feedbackUrl
}

class PraisePopupConfigDefaults {
    fun createDefault(): PraisePopupConfig = PraisePopupConfig()
}
