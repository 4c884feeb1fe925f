package app.district

import serialization.SerializedName

/**
 * Shape of one district in the bridge reply; Gson writes these keys.
 */
data class DistrictJsbData(
    @SerializedName("name") private val name: String? = null,
    @SerializedName("geoId") private val geoId: String? = null
)
