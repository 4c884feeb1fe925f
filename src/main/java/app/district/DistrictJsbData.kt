/*
 * Gson-serialized district record written out under the JSON keys name and geoId.
 */
package app.district

import com.google.gson.annotations.SerializedName

data class DistrictJsbData(
    @SerializedName("name") private val name: String? = null,
    @SerializedName("geoId") private val geoId: String? = null
)
