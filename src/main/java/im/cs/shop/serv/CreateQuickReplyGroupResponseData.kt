/*
 * Wraps a created quick reply group in a response and parcels it by handing the work to
 * QuickReplyGroup's own writeToParcel and CREATOR.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.QuickReplyGroup
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CreateQuickReplyGroupResponseData(
    @SerializedName("group")
    val group: QuickReplyGroup
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        group.writeToParcel(parcel, flags)
    }
    companion object CREATOR : Parcelable.Creator<CreateQuickReplyGroupResponseData> {
        /**
         * No presence marker is written, so group is always required here. QuickReplyGroup.CREATOR
         * has to consume exactly what its writeToParcel produced.
         */
        override fun createFromParcel(parcel: Parcel) =
            CreateQuickReplyGroupResponseData(QuickReplyGroup.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int) = arrayOfNulls<CreateQuickReplyGroupResponseData>(size)
    }
}
