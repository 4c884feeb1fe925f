/*
 * Holds a single count that Gson reads from the key count, defaulting to 0, and carries it through
 * a Parcel as one long. GetConversationCountResp writes and reads this long inline, right after
 * its own presence flag.
 */
package stat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetConversationCountRealResp(
    @SerializedName("count") val count: Long = 0
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetConversationCountRealResp> {
        override fun createFromParcel(parcel: Parcel): GetConversationCountRealResp {
            return GetConversationCountRealResp(
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GetConversationCountRealResp?> {
            return arrayOfNulls(size)
        }
    }

}
