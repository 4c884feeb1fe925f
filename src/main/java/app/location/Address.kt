/*
 * Models a location's area hierarchy as parsed by Gson, with JSON keys set by SerializedName.
 * Every field is nullable and defaults to null, so keys missing from the JSON leave nulls instead
 * of failing.
 */
package app.location

import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("Continent")
    val continent: AreaModel? = null,
    @SerializedName("Country")
    val country: AreaModel? = null,
    @SerializedName("AdminArea")
    var adminArea: AreaModel? = null,
    @SerializedName("Subdivisions")
    val subdivisions: List<AreaModel>? = null,
    @SerializedName("City")
    var city: AreaModel? = null,
    @SerializedName("District")
    var district: AreaModel? = null,
    var encryptedH3: String? = null,
    var encryptedS2: String? = null,
    var encryptedGeoHash: String? = null
) {
    companion object
}
