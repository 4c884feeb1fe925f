/*
 * Holds a Gson-mapped reply of a numeric code, a message and an optional RealBuyerTokenResp, and
 * moves it through an Android Parcel. writeToParcel and Creator2.createFromParcel must keep the
 * same order: code, message, presence flag, then the nested object's own fields.
 */
package buyer.buyer_auth

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class  BuyerTokenResp  (
    @field:SerializedName("code")
    private val code:  Int = 0,

    @field:SerializedName("message")
    private val message:  String = "",

    @field:SerializedName("data")
    private val data:  RealBuyerTokenResp? = null) :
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

    class  Creator2  :  Parcelable.Creator <BuyerTokenResp > {

        /**
         * Reads fields back in write order. A flag of 0 gives null data, and any other value
         * passes the parcel on to RealBuyerTokenResp's creator. The !! on message throws
         * NullPointerException if that slot holds null.
         */
        override fun createFromParcel(parcel: Parcel)=BuyerTokenResp (
                parcel.readInt() ,

                parcel.readString()!! ,
                if (parcel.readInt()== 0 ) null else RealBuyerTokenResp.CREATOR.createFromParcel(parcel) )

        override fun newArray(size: Int)=kotlin.arrayOfNulls <BuyerTokenResp >(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<BuyerTokenResp >  = BuyerTokenResp.Creator2()

    }
}
