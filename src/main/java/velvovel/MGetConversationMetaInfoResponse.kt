/*
 * Response to the batch meta info lookup: a code, a message and a map of ConversationMetaInfo
 * keyed by string. The map is parcelled as a count followed by key and value pairs, each value
 * written by its own writeToParcel and read back by ConversationMetaInfo.CREATOR.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

// 数据类，代表整个响应
data class MGetConversationMetaInfoResponse(
    @SerializedName("code")
    private val code: Int = 0,

    @SerializedName("message")
    private val message: String = "",

    @SerializedName("data")
    private val data: Map<String, ConversationMetaInfo> = emptyMap()

) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MGetConversationMetaInfoResponse> = ResponseCreator()
    }

    class ResponseCreator : Parcelable.Creator<MGetConversationMetaInfoResponse> {
        override fun createFromParcel(parcel: Parcel): MGetConversationMetaInfoResponse {
            return MGetConversationMetaInfoResponse(
                code = parcel.readInt(),
                message = parcel.readString()!!,
                data = run {
                    // entry count is written before the entries
                    val size = parcel.readInt()
                    // A LinkedHashMap presized to the count keeps entries in the order they were
                    // written, which was the iteration order of data at write time; with a count
                    // of 0 the loop never runs and the map is empty.
                    LinkedHashMap<String, ConversationMetaInfo>(size).apply {
                        repeat(size) {
                            put(parcel.readString() ?: "", ConversationMetaInfo.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<MGetConversationMetaInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Must mirror createFromParcel above field by field: code, message, entry count, then each key
     * followed by its value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(message)
        out.writeInt(data.size)
        for ((key, value) in data) {
            out.writeString(key)
            value.writeToParcel(out, flags)
        }
    }
}
