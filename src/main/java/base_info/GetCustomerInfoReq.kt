/*
 * Request for customer-service info keyed by pigeonCid and pigeonShopId, built for Gson and
 * parcelled between Android components. writeToParcel writes the two strings in declaration order,
 * and GetCustomerInfoReqCreator reads them back in that order.
 */
package base_info

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 获取客服信息
 *
 * */
@SuppressLint("ParcelCreator")
data class GetCustomerInfoReq(
    @SerializedName("pigeonCid") val pigeonCid: String = "",
    @SerializedName("pigeonShopId") val pigeonShopId: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.apply {
            writeString(pigeonCid)
            writeString(pigeonShopId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCustomerInfoReq> = GetCustomerInfoReqCreator()
    }

    class GetCustomerInfoReqCreator : Parcelable.Creator<GetCustomerInfoReq> {
        override fun createFromParcel(parcel: Parcel): GetCustomerInfoReq {
            // Both strings default to empty and are never null when written here, so the !! reads
            // hold for parcels made by writeToParcel. Swapping the write order would silently swap
            // the two ids.
            return GetCustomerInfoReq(
                pigeonCid = parcel.readString()!!,
                pigeonShopId = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<GetCustomerInfoReq?> {
            return arrayOfNulls(size)
        }
    }
}
