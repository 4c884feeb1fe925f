/*
 * Pairs an optional message category with an optional new-message flag and parcels both with
 * presence flags, so a null survives the round trip as distinct from a value.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import model.MessageCategory
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Data class representing the detail of a list.
 * @property msgType category of the message
 * @property hasNewMessage value if there is a new message
 */
data class ListDetail(
    @SerializedName("msg_type")
    private val msgType: MessageCategory? = null,
    @SerializedName("has_new_message")
    private val hasNewMessage: Boolean? = null
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<ListDetail> {
        override fun createFromParcel(parcel: Parcel): ListDetail {
            return ListDetail(
                msgType = if (parcel.readInt() == 0) null else MessageCategory.valueOf(parcel.readString()!!),
                hasNewMessage = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ListDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (msgType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(msgType.name)
        }

        if (hasNewMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean uses up to two ints. For example, null writes 0, false writes 1 then 0,
            // and true writes 1 then 1.
            parcel.writeInt(if (hasNewMessage) 1 else 0)
        }
    }
}
