/*
 * Holds one orderId string as a Gson-named request body, and parcels it as one string that
 * Creator2 reads back.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class  BuyerGetShopInfoByOrderIdReq  (
    @field:SerializedName("orderId")
    private val orderId:  String = "") :
    Parcelable , Serializable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.orderId)
    }

    class  Creator2  :  Parcelable.Creator <BuyerGetShopInfoByOrderIdReq > {

        /**
         * If the parcel holds null for orderId, the !! throws NullPointerException. The
         * empty-string default only applies when the constructor is called without arguments.
         */
        override fun createFromParcel(parcel: Parcel)=BuyerGetShopInfoByOrderIdReq (

                parcel.readString()!! )

        override fun newArray(size: Int)=kotlin.arrayOfNulls <BuyerGetShopInfoByOrderIdReq >(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<BuyerGetShopInfoByOrderIdReq >  = BuyerGetShopInfoByOrderIdReq.Creator2()

    }
}
