package api_model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

data class HistoryMsgBody(
    @c_2("msgType")
    val msgType: Long,
    @c_2("content")
    val content: String,
    @c_2("createTime")
    val createTime: String,
    @c_2("sender")
    val sender: String,
    @c_2("oSender")
    val oSender: String,
    @c_2("ext")
    val ext: Map<String, String>,
    @c_2("refMsgInfo")
    val refMsgInfo: RefMessageInfo,
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The map is written as a count followed by key/value pairs; createFromParcel reads that count
     * then that many pairs in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(this@HistoryMsgBody.msgType)
            writeString(this@HistoryMsgBody.content)
            writeString(this@HistoryMsgBody.createTime)
            writeString(this@HistoryMsgBody.sender)
            writeString(this@HistoryMsgBody.oSender)
            // The count is written first so the reader knows how many pairs to consume before
            // refMsgInfo.
            writeInt(this@HistoryMsgBody.ext.size)
            for (entry in this@HistoryMsgBody.ext.entries) {
                writeString(entry.key)
                writeString(entry.value)
            }
            this@HistoryMsgBody.refMsgInfo.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HistoryMsgBody> {
            // Every string field is asserted non-null on read; the nested RefMessageInfo is read
            // last, matching write order.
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
