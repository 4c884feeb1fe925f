/*
 * Holds a shipment provider's name, id and pattern string, any of which may be null. It can be
 * built by Gson from JSON and sent through an Android Parcel. Equality and hashing use all three
 * fields.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Parcelable model pairing a provider name and id with a pattern string; each field may be null
 * and is tagged with SerializedName under its wire name.
 */
class ShipmentProviderPattern(
    @field:SerializedName("provider_name")
    private var providerName: String? = null,
    @field:SerializedName("pattern")
    private var pattern: String? = null,
    @field:SerializedName("provider_id")
    private var providerId: String? = null
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShipmentProviderPattern) return false
        if (providerName != other.providerName) return false
        if (pattern != other.pattern) return false
        if (providerId != other.providerId) return false
        return true
    }

    /**
     * Follows the 31-multiplier scheme with null counted as 0, so two instances with the same
     * three field values hash equally, as equals requires.
     */
    override fun hashCode(): Int {
        var result = providerName?.hashCode() ?: 0
        result = 31 * result + (pattern?.hashCode() ?: 0)
        result = 31 * result + (providerId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShipmentProviderPattern(providerName=$providerName, pattern=$pattern, providerId=$providerId)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is providerName, pattern, providerId. createFromParcel reads the values back
     * positionally into the constructor in that same order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(providerName)
        parcel.writeString(pattern)
        parcel.writeString(providerId)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unpacking looks up.
     */
    companion object CREATOR : android.os.Parcelable.Creator<ShipmentProviderPattern> {
        override fun createFromParcel(parcel: android.os.Parcel): ShipmentProviderPattern {
            return ShipmentProviderPattern(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ShipmentProviderPattern?> {
            return arrayOfNulls(size)
        }
    }
}
