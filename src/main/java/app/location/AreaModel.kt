package app.location

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default to null, so an empty AreaModel has every field unset.
 */
data class AreaModel(
    @c_2("Code")
    val code: String? = null,
    @c_2("GeoNameID")
    val geoNameId: Long? = null,
    @c_2("ASCIName")
    val asciiName: String? = null,
    @c_2("Name")
    val name: String? = null,
    @c_2("LocalID")
    val localId: String? = null
) {
    companion object
}
