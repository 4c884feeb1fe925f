/*
 * Holds one productId string as a Gson-named request body and parcels it as a single string.
 * Creator2 reads that string back into a new instance.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class  BuyerGetShopInfoByProductIdReq  (
    @field:SerializedName("productId")
    private val productId:  String = "") :
    Parcelable , Serializable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.productId)
    }

    class  Creator2  :  Parcelable.Creator <BuyerGetShopInfoByProductIdReq > {

        /**
         * If the parcel holds null for productId, the !! throws NullPointerException. The
         * empty-string default covers only constructor calls that omit the argument.
         */
        override fun createFromParcel(parcel: Parcel)=BuyerGetShopInfoByProductIdReq (

                parcel.readString()!! )

        override fun newArray(size: Int)=kotlin.arrayOfNulls <BuyerGetShopInfoByProductIdReq >(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<BuyerGetShopInfoByProductIdReq >  = BuyerGetShopInfoByProductIdReq.Creator2()

    }
}
