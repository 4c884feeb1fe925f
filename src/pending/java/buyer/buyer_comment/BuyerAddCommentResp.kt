/*
 * Models a response envelope of an int code, a message string and an optional nested add-comment
 * result, filled from JSON by Gson and movable through a Parcel. writeToParcel writes code,
 * message, a presence flag and then the nested object, and AddCommentRespCreator reads them back
 * in that order.
 */
package buyer.buyer_comment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerAddCommentResp(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: RealBuyerAddCommentResp? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // A leading flag marks whether the nested object follows
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerAddCommentResp> = AddCommentRespCreator()
    }

    class AddCommentRespCreator : Parcelable.Creator<BuyerAddCommentResp> {
        override fun createFromParcel(parcel: Parcel): BuyerAddCommentResp {
            // Reads follow the writeToParcel order: readInt for code, readString for message (its
            // !! throws if null was read), then the flag that decides whether
            // RealBuyerAddCommentResp.CREATOR is called.
            return BuyerAddCommentResp(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else RealBuyerAddCommentResp.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BuyerAddCommentResp?> {
            return arrayOfNulls(size)
        }
    }
}
