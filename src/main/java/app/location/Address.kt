package app.location

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable and defaults to null, so a partial payload still builds an Address.
 */
data class Address(
    @c_2("Continent")
    val continent: AreaModel? = null,
    @c_2("Country")
    val country: AreaModel? = null,
    @c_2("AdminArea")
    var adminArea: AreaModel? = null,
    @c_2("Subdivisions")
    val subdivisions: List<AreaModel>? = null,
    @c_2("City")
    var city: AreaModel? = null,
    @c_2("District")
    var district: AreaModel? = null,
    var encryptedH3: String? = null,
    var encryptedS2: String? = null,
    var encryptedGeoHash: String? = null
) {
    companion object
}
