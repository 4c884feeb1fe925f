/*
 * Describes one order as Gson maps it from snake_case JSON keys, and parcels its seven fields in
 * declaration order so createFromParcel can rebuild it by reading the same types in the same
 * order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OrderDetail  (
    @SerializedName("order_id")
    val orderId:String = "",
    @SerializedName("img")
    val img:String = "",
    @SerializedName("product_name")
    val productName:String = "",
    @SerializedName("buy_num")
    val buyNum:Long = 0,
    @SerializedName("pay_amount_desc")
    val payAmountDesc:String = "",
    @SerializedName("seller_order_status_desc")
    val sellerOrderStatusDesc:String? = null,
    @SerializedName("buy_num_desc")
    val buyNumDesc:String? = null,
):Parcelable,Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(img)
        parcel.writeString(productName)
        // buyNum is the only Long, written with writeLong, so it must be read with readLong at the
        // same position or every later field shifts.
        parcel.writeLong(buyNum)
        parcel.writeString(payAmountDesc)
        // These two nullable strings may be written as null, which is why their reads below take
        // no non-null assertion.
        parcel.writeString(sellerOrderStatusDesc)
        parcel.writeString(buyNumDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderDetail> {
        override fun createFromParcel(parcel: Parcel): OrderDetail {
            return OrderDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderDetail?> {
            return arrayOfNulls(size)
        }
    }
}
