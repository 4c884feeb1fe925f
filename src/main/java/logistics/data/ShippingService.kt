/*
 * Holds an optional shipping service id and name, both nullable and null by default, parsed from
 * JSON and passed through a Parcel as two strings in a fixed order.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShippingService(
    @SerializedName("shipping_service_id")
    val shippingServiceId: String? = null,
    @SerializedName("shipping_service_name")
    val shippingServiceName: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shippingServiceId)
        dest.writeString(shippingServiceName)
    }

    class ShippingServiceCreator : Parcelable.Creator<ShippingService> {
        override fun createFromParcel(source: Parcel): ShippingService {
            // No !! is used here, so a null id or name written by writeToParcel comes back as null
            // instead of throwing.
            return ShippingService(
                shippingServiceId = source.readString(),
                shippingServiceName = source.readString()
            )
        }

        override fun newArray(size: Int): Array<ShippingService?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingService> = ShippingServiceCreator()
    }
}
