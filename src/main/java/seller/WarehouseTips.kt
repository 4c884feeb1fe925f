/*
 * Holds a tip with a type, display text, a link and a tracking name, and it is parceled on its own
 * or nested inside WarehouseParamsError. The optional enum comes first as a presence int plus its
 * name, followed by the three strings in order, and createFromParcel reads them back in exactly
 * that order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.seller.enums.TipsType

 data class WarehouseTips(

    @SerializedName("type")
    val type: TipsType? = null,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("link")
    val link: String? = null,

    @SerializedName("track_name")
    val trackName: String? = null,

) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Only the enum needs a flag, because writeString and readString already carry null for
        // the three strings.
        type?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
        writeString(text)
        writeString(link)
        writeString(trackName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WarehouseTips> {
            override fun createFromParcel(parcel: Parcel) = WarehouseTips(
                parcel.readInt().takeIf { it != 0 }?.let { TipsType.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<WarehouseTips?>(size)
        }
    }
}
