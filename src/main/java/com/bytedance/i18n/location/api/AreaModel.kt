package com.bytedance.i18n.location.api

import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * A named area as it appears in the JSON; every field is optional and defaults to null.
 */
class AreaModel(
    @field:ConfigKey("Code")
    private val code: String? = null,
    @field:ConfigKey("GeoNameID")
    private val geoNameId: Long? = null,
    @field:ConfigKey("ASCIName")
    private val asciiName: String? = null,
    @field:ConfigKey("Name")
    private val name: String? = null,
    @field:ConfigKey("LocalID")
    private val localId: String? = null
) {

    fun getCode(): String? = this.code

    fun getGeoNameId(): Long? = this.geoNameId

    fun getAsciiName(): String? = this.asciiName

    fun getName(): String? = this.name

    fun getLocalId(): String? = this.localId

    /**
     * Two areas are equal only when all five fields match. Null equals null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AreaModel) return false

        if (code != other.code) return false
        if (geoNameId != other.geoNameId) return false
        if (asciiName != other.asciiName) return false
        if (name != other.name) return false
        if (localId != other.localId) return false

        return true
    }

    /**
     * Combines the fields in equals order with the multiplier 31. A model with all fields null
     * hashes to 0.
     */
    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (geoNameId?.hashCode() ?: 0)
        result = 31 * result + (asciiName?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (localId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AreaModel(code=$code, geoNameId=$geoNameId, asciiName=$asciiName, name=$name, localId=$localId)"
    }

    /**
     * Declares an empty companion so that extension functions can be attached to the type.
     */
    companion object
}
