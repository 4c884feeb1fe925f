/*
 * Holds one history message as a Gson-mapped value that can also be written to and rebuilt from an
 * Android Parcel, with its HistoryMsgBody nested inline in the same parcel.
 */
package api_model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class HistoryMsg(
    @SerializedName("serverMessageId")
    val serverMessageId: String,
    @SerializedName("indexInConversation")
    val indexInConversation: String,
    @SerializedName("messageBody")
    val messageBody: HistoryMsgBody
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes the two IDs first, then lets the body append its own fields, so createFromParcel must
     * read them back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@HistoryMsg.serverMessageId)
            writeString(this@HistoryMsg.indexInConversation)
            this@HistoryMsg.messageBody.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HistoryMsg> {
            // Each readString()!! throws if the parcel holds null at that position.
            override fun createFromParcel(source: Parcel): HistoryMsg = HistoryMsg(
                source.readString()!!,
                source.readString()!!,
                HistoryMsgBody.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<HistoryMsg?> = arrayOfNulls(size)
        }
    }
}
