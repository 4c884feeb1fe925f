/*
 * Holds the pigeonCid and pigeonShopId request strings, named for JSON by Gson. It writes them to
 * a Parcel as two strings, which Creator2 reads back in the same order.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class  BuyerGetCustomerInfoReq  (
    @field:SerializedName("pigeonCid")
    private val pigeonCid:  String = "",

    @field:SerializedName("pigeonShopId")
    private val pigeonShopId:  String = "") :
    Parcelable , Serializable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.pigeonCid)
        out.writeString(this.pigeonShopId)
    }

    class  Creator2  :  Parcelable.Creator <BuyerGetCustomerInfoReq > {

        /**
         * Both reads use !!, so a parcel holding null in either slot throws NullPointerException.
         * The fields default to empty strings, not null.
         */
        override fun createFromParcel(parcel: Parcel)=BuyerGetCustomerInfoReq (

                parcel.readString()!! ,

                parcel.readString()!! )

        override fun newArray(size: Int)=kotlin.arrayOfNulls <BuyerGetCustomerInfoReq >(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<BuyerGetCustomerInfoReq >  = BuyerGetCustomerInfoReq.Creator2()

    }
}
