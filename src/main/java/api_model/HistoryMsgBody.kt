/*
 * Carries a message body's fields for Gson mapping and Parcel transfer: the scalar fields are
 * written first, then the ext map, then an inline RefMessageInfo, and CREATOR reads them back in
 * the same order.
 */
package api_model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class HistoryMsgBody(
    @SerializedName("msgType")
    val msgType: Long,
    @SerializedName("content")
    val content: String,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("sender")
    val sender: String,
    @SerializedName("oSender")
    val oSender: String,
    @SerializedName("ext")
    val ext: Map<String, String>,
    @SerializedName("refMsgInfo")
    val refMsgInfo: RefMessageInfo,
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(this@HistoryMsgBody.msgType)
            writeString(this@HistoryMsgBody.content)
            writeString(this@HistoryMsgBody.createTime)
            writeString(this@HistoryMsgBody.sender)
            writeString(this@HistoryMsgBody.oSender)
            // The map is flattened as an entry count followed by a key string and a value string
            // per entry; for example an ext of "a" to "1" is written as 1, "a", "1".
            writeInt(this@HistoryMsgBody.ext.size)
            for (entry in this@HistoryMsgBody.ext.entries) {
                writeString(entry.key)
                writeString(entry.value)
            }
            // The referenced message info continues in the same parcel, so RefMessageInfo.CREATOR
            // has to be the next reader.
            this@HistoryMsgBody.refMsgInfo.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HistoryMsgBody> {
            // Rebuilds the map by looping the stored count times and pairing each key with the
            // string read right after it; the single string reads with !! throw on null.
            override fun createFromParcel(source: Parcel): HistoryMsgBody = HistoryMsgBody(
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                (0 until source.readInt()).associateTo(mutableMapOf<String?, String?>()) { source.readString() to source.readString() } as Map<String, String>,
                RefMessageInfo.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<HistoryMsgBody?> = arrayOfNulls(size)
        }
    }
}
