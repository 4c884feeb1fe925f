/*
 * Maps offline settings: two Boolean switches, a feature allow list of KeyValuePair entries, and
 * allow and block key lists.
 */
package app.settings

import com.google.gson.annotations.SerializedName

/**
 * The switches are Boolean, so the JSON must hold true or false there; Gson rejects a number such
 * as 1.
 */
class OfflineConfig(
    @SerializedName("offline_switch")
    val offlineSwitch: Boolean = false,
    @SerializedName("offline_int_switch")
    val offlineIntSwitch: Boolean = false,
    @SerializedName("offline_feature_allow_config")
    val offlineFeatureAllowConfig: List<KeyValuePair> = emptyList(),
    @SerializedName("offline_keys_allow_keys")
    val offlineKeysAllowKeys: List<String> = emptyList(),
    @SerializedName("offline_keys_block_keys")
    val offlineKeysBlockKeys: List<String> = emptyList()
)
