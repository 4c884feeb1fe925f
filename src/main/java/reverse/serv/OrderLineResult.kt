/*
 * Holds the result for one order line, filled by Gson from snake_case JSON keys and carried
 * between Android components through Parcel or Java serialization. Parcel values have no names, so
 * writeToParcel and createFromParcel must handle the same four strings in the same order.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OrderLineResult(
    @SerializedName("order_line_id") val orderLineId: String = "",
    @SerializedName("sku_id") val skuId: String? = null,
    @SerializedName("sku_name") val skuName: String? = null,
    @SerializedName("order_line_reason") val orderLineReason: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderLineId)
        parcel.writeString(skuId)
        parcel.writeString(skuName)
        parcel.writeString(orderLineReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderLineResult> {
        override fun createFromParcel(parcel: Parcel): OrderLineResult {
            // orderLineId is read with !! because its type is non-null, so a null string at that
            // position in the parcel throws instead of producing an object.
            return OrderLineResult(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderLineResult?> {
            return arrayOfNulls(size)
        }
    }
}
