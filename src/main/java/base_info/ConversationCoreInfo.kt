/*
 * Carries the core fields of a conversation, not all of them, which Gson decodes and Android
 * components pass around as a Parcelable. writeToParcel and ConversationCoreInfoCreator walk the
 * fields in constructor order, so adding, removing or moving a field means changing both.
 * Collections are written as a count followed by their entries. Nullable Long and Boolean values
 * are written as a 0/1 presence flag, followed by the value when present.
 */
package base_info

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * des 会话基本信息，并不是全部信息
 */
@SuppressLint("ParcelCreator")
data class ConversationCoreInfo(
    @SerializedName("conShortId") val conShortId: String = "",
    @SerializedName("status") val status: Int = 0,
    @SerializedName("createTime") val createTime: Long = 0,
    @SerializedName("modifyTime") val modifyTime: Long = 0,
    @SerializedName("conversationType") val conversationType: Int = 0,
    @SerializedName("conId") val conId: String = "",
    @SerializedName("messages") val messages: List<Message> = emptyList(),
    @SerializedName("unReadCount") val unReadCount: Long? = null,
    @SerializedName("ext") val ext: Map<String, String> = emptyMap(),
    @SerializedName("isBlock") val isBlock: Boolean? = null,
    /// 商户头像
    @SerializedName("imageUrl") val imageUrl: String? = null,
    /// 商户跳转链接
    @SerializedName("clickUrl") val clickUrl: String? = null,
    /// 商户名称
    @SerializedName("name") val name: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.apply {
            writeString(conShortId)
            writeInt(status)
            writeLong(createTime)
            writeLong(modifyTime)
            writeInt(conversationType)
            writeString(conId)
            // The size goes first so the reader knows how many Message records follow. Each record
            // is written by Message's own writeToParcel and has to be read back by
            // Message.CREATOR.
            writeInt(messages.size)
            messages.forEach { message ->
                message.writeToParcel(out, flag)
            }
            if (unReadCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(unReadCount)
            }
            // Each entry is written as a key string and then a value string. An empty map writes
            // only the count 0.
            writeInt(ext.size)  // 写入Map的大小
            ext.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }
            if (isBlock == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // After the presence flag, false and true become 0 and 1, so isBlock = true writes
                // 1, 1.
                writeInt(if (isBlock) 1 else 0)
            }
            // These three rely on Parcel's own null handling for strings, so no presence flag is
            // written and readString returns null for them.
            writeString(imageUrl)
            writeString(clickUrl)
            writeString(name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationCoreInfo> = ConversationCoreInfoCreator()
    }

    class ConversationCoreInfoCreator : Parcelable.Creator<ConversationCoreInfo> {
        override fun createFromParcel(parcel: Parcel): ConversationCoreInfo {
            return ConversationCoreInfo(
                conShortId = parcel.readString()!!,
                status = parcel.readInt(),
                createTime = parcel.readLong(),
                modifyTime = parcel.readLong(),
                conversationType = parcel.readInt(),
                conId = parcel.readString()!!,
                messages = List(parcel.readInt()) { Message.CREATOR.createFromParcel(parcel) },
                unReadCount = if (parcel.readInt() == 0) null else parcel.readLong(),
                ext = (0 until parcel.readInt()).associate {
                    // The writer never stores null keys or values, so the empty-string fallbacks
                    // only matter for other parcels. If a key repeats, associate keeps its last
                    // value.
                    Pair(parcel.readString() ?: "", parcel.readString() ?: "")
                },
                isBlock = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                imageUrl = parcel.readString(),
                clickUrl = parcel.readString(),
                name = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConversationCoreInfo?> {
            return arrayOfNulls(size)
        }
    }
}
