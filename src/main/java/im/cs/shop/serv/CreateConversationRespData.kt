/*
 * Wraps the single conversation id returned when a conversation is created and parcels it as one
 * string.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CreateConversationRespData(
    @SerializedName("imcloud_conversation_id")
    val imcloudConversationId: String = "",
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imcloudConversationId)
    }
    companion object CREATOR : Parcelable.Creator<CreateConversationRespData> {
        /**
         * The !! holds because writeToParcel writes the id from a non-null String field.
         */
        override fun createFromParcel(parcel: Parcel) = CreateConversationRespData(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<CreateConversationRespData>(size)
    }
}
