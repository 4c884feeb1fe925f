package app.settings

import com.google.gson.annotations.SerializedName

/**
 * Root of btm_sdk_config. Each nested section defaults to a fresh instance so that reads like
 * feature.btmListInLogger do not need null checks.
 */
class SettingModel(
    @SerializedName("sdk_switch_high_version")
    val sdkSwitchHighVersion: Int = 1,
    @SerializedName("bcm_sdk_switch_high_version")
    val bcmSdkSwitchHighVersion: Int = 1,
    @SerializedName("version")
    val version: String = "0",
    @SerializedName("feature")
    val feature: BcmConfig = BcmConfig(),
    @SerializedName("bugfix")
    val bugfix: BugfixConfig = BugfixConfig(),
    @SerializedName("optimize")
    val optimize: ChainPerfConfig = ChainPerfConfig()
)
