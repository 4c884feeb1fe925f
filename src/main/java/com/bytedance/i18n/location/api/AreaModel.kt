/*
 * Holds one geographic area read from JSON under the SerializedName keys, with value semantics:
 * equals, hashCode and toString all cover the same five nullable fields.
 */
package com.bytedance.i18n.location.api

import com.google.gson.annotations.SerializedName

/**
 * All five fields are optional, default to null and are read only through the getters.
 */
class AreaModel(
    @field:SerializedName("Code")
    private val code: String? = null,
    @field:SerializedName("GeoNameID")
    private val geoNameId: Long? = null,
    @field:SerializedName("ASCIName")
    private val asciiName: String? = null,
    @field:SerializedName("Name")
    private val name: String? = null,
    @field:SerializedName("LocalID")
    private val localId: String? = null
) {

    fun getCode(): String? = this.code

    fun getGeoNameId(): Long? = this.geoNameId

    fun getAsciiName(): String? = this.asciiName

    fun getName(): String? = this.name

    fun getLocalId(): String? = this.localId

    /**
     * Only another AreaModel can be equal, and a null field matches only a null field.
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
     * Folds the fields with multiplier 31, a null adding 0; with only code set, the result is h *
     * 31^4 = h * 923521, wrapping on Int overflow.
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

    companion object
}
