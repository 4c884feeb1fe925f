/*
 * Describes a shipment provider by id, name and optional icon URL. It parcels those three strings
 * in declaration order so that createFromParcel can pass them straight to the constructor.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShipmentProvider(
    @SerializedName("id")
    var id: String = "",

    @SerializedName("name")
    var name: String = "",

    @SerializedName("icon_url")
    var iconUrl: String? = null,
) : Parcelable, Serializable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentProvider> = object : Parcelable.Creator<ShipmentProvider> {
            // id and name are asserted non-null with !!, so they must hold strings when written.
            // iconUrl may come back null.
            override fun createFromParcel(parcel: Parcel): ShipmentProvider {
                return ShipmentProvider(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ShipmentProvider?> {
                return arrayOfNulls(size)
            }
        }
    }
}
