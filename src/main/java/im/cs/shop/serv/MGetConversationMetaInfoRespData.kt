/*
 * Wraps a map from string keys to ConversationMetaInfo, taken from the JSON field meta_info, and
 * writes it to a Parcel as a count and then each key with its value in entry order. The creator
 * reads back the same number of pairs into a linked map, which keeps that order, and passes the
 * map to the constructor.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.ConversationMetaInfo
import java.io.Serializable

data class MGetConversationMetaInfoRespData(
    @field:SerializedName("meta_info")
    val metaInfo: Map<String, ConversationMetaInfo> = emptyMap()
) :
    Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.metaInfo.let {
            parcel.writeInt(this.metaInfo.size)
            for (entry in this.metaInfo.entries) {
                val key = entry.key
                parcel.writeString(key)
                // Each value writes its own fields right after its key, and the reader relies on
                // this interleaving to split key from value.
                entry.value.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class MGetConversationMetaInfoRespDataCreator :
        Parcelable.Creator<MGetConversationMetaInfoRespData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MGetConversationMetaInfoRespData {
            // The map is built with nullable keys to match readString's return type, then cast to
            // the declared key type for the constructor.
            val metaInfo = linkedMapOf<String?, ConversationMetaInfo>()
            var size: Int
            size = parcel.readInt()
            repeat(size) {
                metaInfo[parcel.readString()] = ConversationMetaInfo.CREATOR.createFromParcel(parcel)
            }

            return MGetConversationMetaInfoRespData(metaInfo = metaInfo as Map<String, ConversationMetaInfo>)
        }

        override fun newArray(size: Int): Array<MGetConversationMetaInfoRespData?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MGetConversationMetaInfoRespData> =
            MGetConversationMetaInfoRespDataCreator()
    }
}
