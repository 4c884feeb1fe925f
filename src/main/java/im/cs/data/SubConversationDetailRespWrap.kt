/*
 * Wraps an optional SubConversationDetail under the data key. It parcels the detail as a presence
 * flag followed, when present, by the detail's own parcel content, which the reader hands back to
 * SubConversationDetail.CREATOR.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubConversationDetailRespWrap(
    @SerializedName("data")
    val data: SubConversationDetail? = null
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<SubConversationDetailRespWrap> {
        override fun createFromParcel(parcel: Parcel): SubConversationDetailRespWrap {
            return SubConversationDetailRespWrap(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    SubConversationDetail.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<SubConversationDetailRespWrap?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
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


}
