/*
 * Wraps a list of message ids, read from JSON key message_ids, and parcels it as a plain string
 * list.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MessageList(
    @SerializedName(value = "message_ids") val messageIds: List<String> = listOf()) : Parcelable, Serializable {

    /**
     * createStringArrayList returns null only when a null list was written, and writeToParcel
     * never writes one.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(messageIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageList> {
            override fun createFromParcel(parcel: Parcel): MessageList {
                return MessageList(parcel)
            }

            override fun newArray(size: Int): Array<MessageList?> {
                return arrayOfNulls(size)
            }
        }
    }

}
