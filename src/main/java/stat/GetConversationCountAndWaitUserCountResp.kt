/*
 * Wraps a code, a message and an optional GetConversationCountAndWaitUserCountRealResp payload,
 * which Gson maps from the keys code, message and data. In a Parcel the payload follows an int
 * presence flag. The writer puts 1 and then the payload's own fields, or just 0 when data is null.
 * createFromParcel reads code, message and the flag in the same order, and it calls the nested
 * CREATOR only when the flag is not 0.
 */
package stat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetConversationCountAndWaitUserCountResp(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data") val data: GetConversationCountAndWaitUserCountRealResp? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetConversationCountAndWaitUserCountResp> {
        override fun createFromParcel(parcel: Parcel): GetConversationCountAndWaitUserCountResp {
            return GetConversationCountAndWaitUserCountResp(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null
                else GetConversationCountAndWaitUserCountRealResp.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GetConversationCountAndWaitUserCountResp?> {
            return arrayOfNulls(size)
        }
    }

}
