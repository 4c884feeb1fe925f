/*
 * Holds two nullable string maps, each named for Gson by SerializedName and defaulting to an empty
 * map.
 */
package melvirel

import com.google.gson.annotations.SerializedName

data class MelviRelSettingsModel (
    @SerializedName("growth_center_guideline_map")
    val melviRelGuide: Map<String, String>? = emptyMap(),
    @SerializedName("reward_agreement_map")
    val rewardAgreementMap: Map<String, String>? = emptyMap()
)
