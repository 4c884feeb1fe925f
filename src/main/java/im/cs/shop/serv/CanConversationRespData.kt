/*
 * Holds the server's answer on whether a chat is under way, with an optional reason text and an
 * optional tip flag. SerializedName maps the JSON keys to the fields, and the object can be sent
 * between Android components in a Parcel. writeToParcel and CREATOR.createFromParcel must keep the
 * same order: chatting flag, reason, tip flag.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CanConversationRespData(
        @SerializedName("is_chatting")
        private val isChatting: Boolean = false,
        @SerializedName("reason")
        private val reason: String? = null,
        @SerializedName("is_tip")
        private val isTip: Boolean? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go in as plain ints, and any non-zero int reads back as true.
        parcel.writeInt(if (isChatting) 1 else 0)
        parcel.writeString(reason)
        // nullable flag: 0 for null, otherwise 1 followed by the value
        parcel.writeInt(if (isTip == null) 0 else {
            // This call runs while the outer argument is still being worked out, so the 1 lands
            // before the value. isTip = false writes the ints 1, 0, and null writes only 0.
            parcel.writeInt(1)
            if (isTip) 1 else 0
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CanConversationRespData> {
        override fun createFromParcel(parcel: Parcel): CanConversationRespData {
            // Reads fields in write order and reads a second int for the tip only when the flag
            // int is non-zero.
            return CanConversationRespData(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CanConversationRespData?> {
            return arrayOfNulls(size)
        }
    }

}
