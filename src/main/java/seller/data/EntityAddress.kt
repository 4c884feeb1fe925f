/*
 * Holds an address as five levels of geographic ids and names, plus a postcode, a detail line and
 * extra address text. Gson maps each field from the snake_case JSON key in its annotation. The
 * object can cross Android Parcels or go through Java serialization. writeToParcel writes all
 * thirteen strings in declaration order, and CREATOR reads them back by position into the
 * constructor, so adding, removing or reordering a field means changing both lists in step.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EntityAddress(
    @SerializedName("geo_id_l0")
    val geoIdL0: String? = null,
    @SerializedName("geo_id_l1")
    val geoIdL1: String? = null,
    @SerializedName("geo_id_l2")
    val geoIdL2: String? = null,
    @SerializedName("geo_id_l3")
    val geoIdL3: String? = null,
    @SerializedName("geo_id_l4")
    val geoIdL4: String? = null,
    @SerializedName("geo_name_l0")
    val geoNameL0: String? = null,
    @SerializedName("geo_name_l1")
    val geoNameL1: String? = null,
    @SerializedName("geo_name_l2")
    val geoNameL2: String? = null,
    @SerializedName("geo_name_l3")
    val geoNameL3: String? = null,
    @SerializedName("geo_name_l4")
    val geoNameL4: String? = null,
    @SerializedName("postcode")
    val postcode: String? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("extra_address")
    val extraAddress: String? = null
) : Parcelable, Serializable {

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Parcel.writeString accepts null and readString returns it, so the nullable fields need no
     * presence flags here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(geoIdL0)
        writeString(geoIdL1)
        writeString(geoIdL2)
        writeString(geoIdL3)
        writeString(geoIdL4)
        writeString(geoNameL0)
        writeString(geoNameL1)
        writeString(geoNameL2)
        writeString(geoNameL3)
        writeString(geoNameL4)
        writeString(postcode)
        writeString(detail)
        writeString(extraAddress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityAddress> = object : Parcelable.Creator<EntityAddress> {
            // Arguments are positional: the first read fills geoIdL0 and the thirteenth fills
            // extraAddress, matching the write order exactly.
            override fun createFromParcel(source: Parcel): EntityAddress = EntityAddress(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            // Follows the Parcelable contract by returning an all-null array of the requested
            // size.
            override fun newArray(size: Int): Array<EntityAddress?> = arrayOfNulls(size)
        }
    }

}
