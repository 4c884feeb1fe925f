/*
 * Carries the nullable token and env strings of the inner auth reply and parcels them as two
 * strings, token first. BuyerTokenResp writes these straight after its presence flag, so their
 * order is shared with that outer type.
 */
package buyer.buyer_auth

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class  RealBuyerTokenResp  (
    @field:SerializedName("token")
    private val token:  String? = null,

    @field:SerializedName("env")
    private val env:  String? = null) :
    Parcelable , Serializable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.token)
        out.writeString(this.env)
    }

    class  Creator2  :  Parcelable.Creator <RealBuyerTokenResp > {

        /**
         * There is no !! here, so a null token or env survives a round trip as null.
         */
        override fun createFromParcel(parcel: Parcel)=RealBuyerTokenResp (

                parcel.readString() ,

                parcel.readString() )

        override fun newArray(size: Int)=kotlin.arrayOfNulls <RealBuyerTokenResp >(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<RealBuyerTokenResp >  = RealBuyerTokenResp.Creator2()

    }
}
