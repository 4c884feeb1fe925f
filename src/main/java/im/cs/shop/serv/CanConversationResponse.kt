/*
 * Wraps a response code, a message and an optional CanConversationRespData payload, taken from
 * JSON through SerializedName and copied through Android Parcels. The payload's fields are written
 * inline after a presence int, so reading this class relies on the payload's own field layout.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CanConversationResponse(
        @SerializedName("code")
        private val code: Int = 0,
        @SerializedName("message")
        private val message: String = "",
        @SerializedName("data")
        private val data: CanConversationRespData? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // A 0 means nothing follows. With a payload, its fields are appended directly with no type
        // name, so createFromParcel must call the matching creator.
        parcel.writeInt(if (data == null) 0 else 1) ; if (data != null) data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CanConversationResponse> {
        override fun createFromParcel(parcel: Parcel): CanConversationResponse {
            return CanConversationResponse(
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else CanConversationRespData.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CanConversationResponse?> {
            return arrayOfNulls(size)
        }
    }

}
