/*
 * Wraps a queued-count reply as a code, a message and an optional RealBuyerGetQueuedCountResp for
 * Gson and Parcel transport. Writing puts down the int code, the string message and a 0/1 int
 * flag, then the nested object's own fields. Creator2 reads them in the same order.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class  BuyerGetQueuedCountResp  (
    @field:SerializedName("code")
    private val code:  Int = 0,

    @field:SerializedName("message")
    private val message:  String = "",

    @field:SerializedName("data")
    private val data:  RealBuyerGetQueuedCountResp? = null) :
    Parcelable , Serializable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the order Creator2 expects. Reordering them here without changing the
     * creator would misread every later field.
     */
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

    class  Creator2  :  Parcelable.Creator <BuyerGetQueuedCountResp > {

        /**
         * A flag of 0 yields null data. Otherwise RealBuyerGetQueuedCountResp.CREATOR consumes the
         * remaining fields. The !! makes a null message slot throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel)=BuyerGetQueuedCountResp (
                parcel.readInt() ,

                parcel.readString()!! ,
                if (parcel.readInt()== 0 ) null else RealBuyerGetQueuedCountResp.CREATOR.createFromParcel(parcel) )

        override fun newArray(size: Int)=kotlin.arrayOfNulls <BuyerGetQueuedCountResp >(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<BuyerGetQueuedCountResp >  = BuyerGetQueuedCountResp.Creator2()

    }
}
