/*
 * In-app upgrade settings from snake_case JSON keys; defaults leave both upgrade switches off, a
 * 2-day interval and allowShowAllTimes at 0.
 */
package app.update3

import com.google.gson.annotations.SerializedName

data class InAppUpgradeConfig(
    @SerializedName("allow_show_all_times") val allowShowAllTimes: Int = 0,
    @SerializedName("interval_days") val intervalDays: Int = 2,
    @SerializedName("auto_upgrade_switch") val autoUpgradeSwitch: Boolean = false,
    @SerializedName("manual_upgrade_switch") val manualUpgradeSwitch: Boolean = false,
)
