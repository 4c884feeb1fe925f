/*
 * Wraps an optional SimpleCustomerInfo under the JSON name data. It passes through a Parcel as a
 * 0/1 presence int, followed, only when the int is 1, by the customer info's own parcel form.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import base_info.SimpleCustomerInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealBuyerGetCustomerInfoResp(
    @SerializedName("data") private val data: SimpleCustomerInfo? = null
) : Parcelable, Serializable {

    override fun describeContents()  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealBuyerGetCustomerInfoResp> = RealBuyerGetCustomerInfoRespCreator()
    }

    class RealBuyerGetCustomerInfoRespCreator : Parcelable.Creator<RealBuyerGetCustomerInfoResp> {
        /**
         * Reads the flag first. A 0 gives null data without reading further, and any other value
         * hands the same parcel to SimpleCustomerInfo.CREATOR to read the nested fields.
         */
        override fun createFromParcel(parcel: Parcel): RealBuyerGetCustomerInfoResp = RealBuyerGetCustomerInfoResp(
            if (parcel.readInt() == 0) null
            else SimpleCustomerInfo.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<RealBuyerGetCustomerInfoResp?> = arrayOfNulls(size)
    }
}
