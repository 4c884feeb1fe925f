package app.update3

import com.google.gson.annotations.SerializedName as c_2

data class InAppUpgradeConfig(
    @c_2("allow_show_all_times") val allowShowAllTimes: Int = 0,
    @c_2("interval_days") val intervalDays: Int = 2,
    @c_2("auto_upgrade_switch") val autoUpgradeSwitch: Boolean = false,
    @c_2("manual_upgrade_switch") val manualUpgradeSwitch: Boolean = false,
)
