/*
 * Wraps a customer-info reply as a code, a message and an optional RealBuyerGetCustomerInfoResp,
 * and flattens it into a Parcel. The layout is an int code, a string message and an int flag,
 * followed by the nested object written by its own writeToParcel. Creator2 must read in exactly
 * that order.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class  BuyerGetCustomerInfoResp  (
    @field:SerializedName("code")
    private val code:  Int = 0,

    @field:SerializedName("message")
    private val message:  String = "",

    @field:SerializedName("data")
    private val data:  RealBuyerGetCustomerInfoResp? = null) :
    Parcelable , Serializable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.code)
        out.writeString(this.message)
        // A leading 0/1 flag marks whether the nested data object follows
        val tempdata = this.data
        if (tempdata == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tempdata.writeToParcel(out, flags)
        }
    }

    class  Creator2  :  Parcelable.Creator <BuyerGetCustomerInfoResp > {

        /**
         * A flag of 0 restores null data. Any other value hands the rest of the parcel to
         * RealBuyerGetCustomerInfoResp.CREATOR. A null message slot fails on !!.
         */
        override fun createFromParcel(parcel: Parcel)=BuyerGetCustomerInfoResp (
                parcel.readInt() ,

                parcel.readString()!! ,
                if (parcel.readInt()== 0 ) null else RealBuyerGetCustomerInfoResp.CREATOR.createFromParcel(parcel) )

        override fun newArray(size: Int)=kotlin.arrayOfNulls <BuyerGetCustomerInfoResp >(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<BuyerGetCustomerInfoResp >  = BuyerGetCustomerInfoResp.Creator2()

    }
}
