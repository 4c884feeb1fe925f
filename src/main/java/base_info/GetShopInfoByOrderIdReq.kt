/*
 * Request body naming an orderId for the shop-info lookup. Gson maps it by the orderId key, and
 * its Parcel form is that one string.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 根据订单id获取店铺信息
 */
data class GetShopInfoByOrderIdReq(
    @field:SerializedName("orderId")
    val orderId : String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetShopInfoByOrderIdReq> {
            override fun createFromParcel(parcel: Parcel): GetShopInfoByOrderIdReq {
                // Reads back the single string that writeToParcel wrote. A null there fails at the
                // !! rather than giving an empty orderId.
                return GetShopInfoByOrderIdReq(
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<GetShopInfoByOrderIdReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}
