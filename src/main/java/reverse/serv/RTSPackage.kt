/*
 * Describes one RTS package: its id, the order line ids it covers, invoice and tracking numbers,
 * shipping provider, pickup type, and the pickup window with its time zone. Fields are parceled in
 * declaration order, with the ids as a string list and the optional enum behind a presence flag.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import logistics.PickUpType
import com.google.gson.annotations.SerializedName

data class RTSPackage(
    @SerializedName("package_id") val packageId: String = "",
    @SerializedName("order_line_ids") val orderLineIds: List<String> = emptyList(),
    @SerializedName("invoice_number") val invoiceNumber: String? = null,
    @SerializedName("tracking_number") val trackingNumber: String? = null,
    @SerializedName("shipping_provider") val shippingProvider: String? = null,
    @SerializedName("pick_up_type") val pickUpType: PickUpType? = null,
    @SerializedName("pick_up_start") val pickUpStart: String? = null,
    @SerializedName("pick_up_end") val pickUpEnd: String? = null,
    @SerializedName("time_zone") val timeZone: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)
        // The ids are written as a string list and read back with createStringArrayList, whose
        // result is forced non-null with !!.
        parcel.writeStringList(orderLineIds)
        parcel.writeString(invoiceNumber)
        parcel.writeString(trackingNumber)
        parcel.writeString(shippingProvider)
        // A nullable enum needs a marker: when the type is set, 1 is written and then the
        // constant's name, and when it is null only 0 is written, so the reader knows whether a
        // name string follows.
        pickUpType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(pickUpStart)
        parcel.writeString(pickUpEnd)
        parcel.writeString(timeZone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RTSPackage> {
        override fun createFromParcel(parcel: Parcel): RTSPackage {
            // Reads follow the writes field for field. The pickup type reads its flag first and
            // reads a name only when the flag is nonzero, then turns the name back into a constant
            // with PickUpType.valueOf, which throws IllegalArgumentException if no constant has
            // that name.
            return RTSPackage(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PickUpType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RTSPackage?> {
            return arrayOfNulls(size)
        }
    }
}
