/*
 * Wraps a config response as a code, a message and an optional RealBuyerGetConfigResp payload,
 * with each field named for Gson by SerializedName. writeToParcel and the creator must handle the
 * fields in the same order: code, message, a presence flag, then the nested payload written inline
 * by its own writeToParcel.
 */
package buyer.buyer_config

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetConfigResp(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: RealBuyerGetConfigResp? = null
): Parcelable, Serializable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(message)
        // A 0 or 1 int marks whether the payload follows, because a null nested object writes no
        // bytes of its own; the creator reads this flag before it decides to call the nested
        // CREATOR.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    class BuyerGetConfigRespCreator : Parcelable.Creator<BuyerGetConfigResp> {
        override fun createFromParcel(parcel: Parcel): BuyerGetConfigResp {
            return BuyerGetConfigResp(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else RealBuyerGetConfigResp.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BuyerGetConfigResp?> {
            return arrayOfNulls(size)
        }
    }

     companion object {

         @JvmField
         val CREATOR: Parcelable.Creator<BuyerGetConfigResp> = BuyerGetConfigRespCreator()
     }
}
