/*
 * Holds a single pigeonShopId string, sent under that JSON name by Gson, and parcels it as one
 * string.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class  BuyerGetQueuedCountReq  (
    @field:SerializedName("pigeonShopId")
    private val pigeonShopId:  String = "") :
    Parcelable , Serializable{
    /**
     * Returning 0 tells Android the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.pigeonShopId)
    }

    class  Creator2  :  Parcelable.Creator <BuyerGetQueuedCountReq > {

        /**
         * The !! means a null in the parcel's only slot throws NullPointerException, rather than
         * falling back to the empty-string default.
         */
        override fun createFromParcel(parcel: Parcel)=BuyerGetQueuedCountReq (

                parcel.readString()!! )

        override fun newArray(size: Int)=kotlin.arrayOfNulls <BuyerGetQueuedCountReq >(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<BuyerGetQueuedCountReq >  = BuyerGetQueuedCountReq.Creator2()

    }
}
