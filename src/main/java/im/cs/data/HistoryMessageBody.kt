/*
 * Holds a history message's payload: its type, its text fields, a string map of extras and a
 * nested RefMessageInfo. writeToParcel writes the long, the four strings, the map as a count plus
 * key and value pairs, and then the reference info, and HistoryMessageBodyCreator reads back that
 * exact sequence.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

public data class HistoryMessageBody(
    @SerializedName("msg_type")
    val msgType: Long,
    @SerializedName("content")
    val content: String,
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("sender")
    val sender: String,
    @SerializedName("o_sender")
    val oSender: String,
    @SerializedName("ext")
    val ext: Map<String, String>,
    @SerializedName("ref_msg_info")
    val refMsgInfo: RefMessageInfo
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(msgType)
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeString(sender)
        parcel.writeString(oSender)
        // The entry count tells the reader when to stop; ext {a=1, b=2} is written as 2, a, 1, b,
        // 2, in the map's iteration order.
        parcel.writeInt(ext.size)
        for ((key, value) in ext) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        refMsgInfo.writeToParcel(parcel, i)
    }


    public class HistoryMessageBodyCreator : Parcelable.Creator<HistoryMessageBody> {
        override fun createFromParcel(`in`: Parcel): HistoryMessageBody {
            val msgType = `in`.readLong()
            val content = `in`.readString()
            val createTime = `in`.readString()
            val sender = `in`.readString()
            val oSender = `in`.readString()

            val size = `in`.readInt()
            // entries are read as-is, null keys or values included
            val ext = LinkedHashMap<String?, String?>(size)
            for (i in 0 until size) {
                ext.put(`in`.readString(), `in`.readString())
            }

            // This read must follow the map, because refMsgInfo's fields were written last.
            val refMsgInfo = RefMessageInfo.CREATOR.createFromParcel(`in`)

            // The four text fields use !!, so a null in any of them throws NullPointerException;
            // the cast only relabels the map's type and leaves its entries as they were read.
            @Suppress("UNCHECKED_CAST")
            return HistoryMessageBody(
                msgType,
                content!!,
                createTime!!,
                sender!!,
                oSender!!,
                ext as Map<String, String>,
                refMsgInfo
            )
        }

        override fun newArray(size: Int): Array<HistoryMessageBody?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<HistoryMessageBody> = HistoryMessageBodyCreator()
    }

}
