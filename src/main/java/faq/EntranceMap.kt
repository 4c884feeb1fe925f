/*
 * Holds two optional strings that Gson reads from the "common" and "general" keys, and carries
 * them between Android components as a Parcel or through Java serialization.
 */
package faq

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EntranceMap(
    @SerializedName("common")
    val common: String? = null,
    @SerializedName("general")
    val general: String? = null,
) : Parcelable, Serializable {

    override fun describeContents() = 0
    /**
     * Writes common before general. createFromParcel reads the values by position in that same
     * order, so changing the order on one side only would swap the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(common)
        parcel.writeString(general)
    }

    companion object CREATOR : Parcelable.Creator<EntranceMap> {

        override fun createFromParcel(parcel: Parcel): EntranceMap {
            return EntranceMap(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<EntranceMap?> {
            return arrayOfNulls(size)
        }
    }

}
