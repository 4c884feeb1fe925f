package melvirel

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both maps default to empty but are nullable, so callers must handle null as well as an empty
 * map.
 */
data class MelviRelSettingsModel (
    @c_2("growth_center_guideline_map")
    val melviRelGuide: Map<String, String>? = emptyMap(),
    @c_2("reward_agreement_map")
    val rewardAgreementMap: Map<String, String>? = emptyMap()
)
