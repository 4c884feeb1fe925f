/*
 * Describes one area level, such as a country or city inside Address, with all fields nullable so
 * partial JSON still parses.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class AreaModel(
    @SerializedName("Code")
    val code: String? = null,
    @SerializedName("GeoNameID")
    val geoNameId: Long? = null,
    @SerializedName("ASCIName")
    val asciiName: String? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("LocalID")
    val localId: String? = null
) {
    companion object
}
