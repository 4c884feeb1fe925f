/*
 * Carries the short id of a conversation in a request for members' read indexes. Gson maps it to
 * conversationShortId, and it goes into an Android Parcel as a single string.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetConMemberReadIndexReq(
    @SerializedName("conversationShortId")
    private val conversationShortId: String = ""
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(conversationShortId)
    }

    companion object CREATOR: Parcelable.Creator<GetConMemberReadIndexReq> {
        override fun createFromParcel(parcel: Parcel): GetConMemberReadIndexReq {
            // Reads back the one string that writeToParcel wrote; the non-null assertion throws if
            // the parcel held null there.
            return GetConMemberReadIndexReq(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GetConMemberReadIndexReq?> {
            return arrayOfNulls(size)
        }
    }
}
