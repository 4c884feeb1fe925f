/*
 * Carries a token and a lang string as a request payload, with JSON key names set for Gson. The
 * Parcelable methods write token and then lang, and read them back in that same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SetConversationNoResponseNeededByTokenRequest(
    @SerializedName("token")
    val token: String = "",
    @SerializedName("lang")
    val lang: String = "",
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(lang)
    }

    companion object CREATOR : Parcelable.Creator<SetConversationNoResponseNeededByTokenRequest> {
        override fun createFromParcel(parcel: Parcel): SetConversationNoResponseNeededByTokenRequest {
            // Reads token first and then lang, matching writeToParcel; both must be non-null, or
            // the assertions throw.
            return SetConversationNoResponseNeededByTokenRequest(
                parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SetConversationNoResponseNeededByTokenRequest?> {
            return arrayOfNulls(size)
        }
    }
}
