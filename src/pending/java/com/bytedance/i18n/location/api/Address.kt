/*
 * Models a nested address whose levels are AreaModel values, built from a JSON string by
 * fromJsonString and compared, hashed and printed by all nine fields. Getters expose the five
 * single-area levels; subdivisions and the three encrypted strings have no getter but still decide
 * equality.
 */
package com.bytedance.i18n.location.api

import com.google.gson.annotations.SerializedName
import com.bytedance.i18n.location.api.internal.GsonHelper

/**
 * Parsed from JSON with the SerializedName names as keys. Every field is nullable, so an address may
 * carry any subset of its parts.
 */
class Address(
    @field:SerializedName("Continent")
    private val continent: AreaModel? = null,
    @field:SerializedName("Country")
    private val country: AreaModel? = null,
    @field:SerializedName("AdminArea")
    private var adminArea: AreaModel? = null,
    @field:SerializedName("Subdivisions")
    private val subdivisions: List<AreaModel>? = null,
    @field:SerializedName("City")
    private var city: AreaModel? = null,
    @field:SerializedName("District")
    private var district: AreaModel? = null,
    private var encryptedH3: String? = null,
    private var encryptedS2: String? = null,
    private var encryptedGeoHash: String? = null,
) {

    fun getAdminArea(): AreaModel? {
        return adminArea
    }

    fun getContinent(): AreaModel? {
        return continent
    }

    fun getCity(): AreaModel? {
        return city
    }

    fun getCountry(): AreaModel? {
        return country
    }

    fun getDistrict(): AreaModel? {
        return district
    }

    companion object {
        /**
         * Returns null instead of throwing: runCatching catches any exception from getting the
         * Gson instance or from the m call, and a null result from m also comes back as null.
         */
        fun fromJsonString(json: String): Address? {
            return runCatching<Address?> {
                GsonHelper.getGson()
                    .m(json, Address::class.java)
            }.getOrNull()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address) return false

        if (continent != other.continent) return false
        if (country != other.country) return false
        if (adminArea != other.adminArea) return false
        // List equality compares subdivisions element by element, in order, through
        // AreaModel.equals, so the same areas in another order make two addresses unequal.
        if (subdivisions != other.subdivisions) return false
        if (city != other.city) return false
        if (district != other.district) return false
        if (encryptedH3 != other.encryptedH3) return false
        if (encryptedS2 != other.encryptedS2) return false
        if (encryptedGeoHash != other.encryptedGeoHash) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold as AreaModel over all nine fields in equals order, so equal
     * addresses hash equally; a fully empty Address hashes to 0.
     */
    override fun hashCode(): Int {
        var result = continent?.hashCode() ?: 0
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (adminArea?.hashCode() ?: 0)
        result = 31 * result + (subdivisions?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (district?.hashCode() ?: 0)
        result = 31 * result + (encryptedH3?.hashCode() ?: 0)
        result = 31 * result + (encryptedS2?.hashCode() ?: 0)
        result = 31 * result + (encryptedGeoHash?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the encrypted strings as they are, alongside the nested AreaModel text.
     */
    override fun toString(): String {
        return "Address(continent=$continent, country=$country, adminArea=$adminArea, subdivisions=$subdivisions, city=$city, district=$district, encryptedH3=$encryptedH3, encryptedS2=$encryptedS2, encryptedGeoHash=$encryptedGeoHash)"
    }
}
