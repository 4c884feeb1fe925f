/*
 * Wraps a single OrderInfo received under the JSON key order_info and makes it Parcelable and
 * Serializable.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.OrderInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetSimpleOrderInfoRespData(
    @SerializedName("order_info")
    val orderInfo: OrderInfo
) : Parcelable, Serializable {

    /**
     * The non-null orderInfo is written with no presence flag, so createFromParcel always reads an
     * OrderInfo straight from the current parcel position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        orderInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSimpleOrderInfoRespData> {
        override fun createFromParcel(parcel: Parcel): GetSimpleOrderInfoRespData {
            return GetSimpleOrderInfoRespData(OrderInfo.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GetSimpleOrderInfoRespData?> {
            return arrayOfNulls(size)
        }
    }
}
