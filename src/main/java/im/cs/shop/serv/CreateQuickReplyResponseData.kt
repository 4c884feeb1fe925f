/*
 * Wraps a created quick reply and parcels it by handing the work to QuickReply's own writeToParcel
 * and CREATOR, with no extra fields.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.QuickReply
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CreateQuickReplyResponseData(
    @SerializedName("quick_reply")
    val quickReply: QuickReply
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        quickReply.writeToParcel(parcel, flags)
    }
    companion object CREATOR : Parcelable.Creator<CreateQuickReplyResponseData> {
        /**
         * The parcel holds nothing but the QuickReply's data, so reading it back rebuilds the
         * wrapper in a single step.
         */
        override fun createFromParcel(parcel: Parcel) =
            CreateQuickReplyResponseData(QuickReply.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int) = arrayOfNulls<CreateQuickReplyResponseData>(size)
    }
}
