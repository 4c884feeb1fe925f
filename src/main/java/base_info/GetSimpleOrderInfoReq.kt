/*
 * Request body carrying one orderId for the brief order-info lookup, mapped to JSON under orderId
 * and passed through a Parcel as a single string.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 获取订单简要信息
 */
data class GetSimpleOrderInfoReq(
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
        val CREATOR = object : Parcelable.Creator<GetSimpleOrderInfoReq> {
            override fun createFromParcel(parcel: Parcel): GetSimpleOrderInfoReq {
                return GetSimpleOrderInfoReq(
                    parcel.readString()!!)
            }

            // Parcel uses this when unmarshalling arrays of this type. The returned array holds
            // size nulls until it is filled.
            override fun newArray(size: Int): Array<GetSimpleOrderInfoReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}
