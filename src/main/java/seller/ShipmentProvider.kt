/*
 * Holds one shipment provider's name, icon URL, id and default flag, as filled from JSON by the
 * serialized names, and copies it through an Android Parcel. writeToParcel writes the three
 * strings and then the optional flag. CREATOR.createFromParcel reads them back in that same order,
 * so a new field must take the same position on both sides.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShipmentProvider(

    @SerializedName("provider") val provider: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("is_default") val isDefault: Boolean? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * Strings go out directly because Parcel strings already carry null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(provider)
        out.writeString(iconUrl)
        out.writeString(id)
        // A non-null flag is written as a presence marker followed by its value
        out.writeInt(isDefault.let { if (it == null) 0 else { out.writeInt(1); if (it) 1 else 0 } })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentProvider> = object : Parcelable.Creator<ShipmentProvider> {
            // The flag marker read first decides the result: 0 gives null, while any other marker
            // reads one more int, where 0 means false and any other value means true.
            override fun createFromParcel(parcel: Parcel): ShipmentProvider {
                return ShipmentProvider(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
                )
            }

            override fun newArray(size: Int): Array<ShipmentProvider?> {
                return arrayOfNulls(size)
            }
        }
    }
}
