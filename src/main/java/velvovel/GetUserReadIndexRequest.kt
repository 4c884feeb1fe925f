/*
 * Identifies the conversation and user whose read index is requested, with JSON keys for Gson and
 * a Parcel form of two strings written and read in the same order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetUserReadIndexRequest(
    @SerializedName("conversationShortId") val conversationShortId: String = "",
    @SerializedName("pigeonUid") val pigeonUid: String = ""
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationShortId)
        parcel.writeString(pigeonUid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which
     * Android's Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<GetUserReadIndexRequest> {
        override fun createFromParcel(parcel: Parcel): GetUserReadIndexRequest {
            return GetUserReadIndexRequest(parcel)
        }

        override fun newArray(size: Int): Array<GetUserReadIndexRequest?> {
            return arrayOfNulls(size)
        }
    }
}
