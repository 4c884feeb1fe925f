/*
 * Carries a list of quick replies plus optional limits on reply count, shortcut length and content
 * length, mapped from JSON keys through Gson annotations and flattened into an Android Parcel.
 * writeToParcel emits the list as a count followed by each item, then each nullable limit as a
 * presence flag and its value. The nested creator reads the same sequence back in the same order,
 * so any change on one side must be mirrored on the other.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.QuickReply
import java.io.Serializable

data class ListQuickReplyResponseData(
    @field:SerializedName("quick_replys")
    val quickReplys: List<QuickReply> = emptyList(),
    @field:SerializedName("reply_limit")
    val replyLimit: Int? = null,
    @field:SerializedName("shortcut_max_length")
    val shortcutMaxLength: Int? = null,
    @field:SerializedName("content_max_length")
    val contentMaxLength: Int? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.quickReplys.let {
            // The count goes first so the reader knows how many QuickReply entries to rebuild; an
            // empty list writes only 0.
            parcel.writeInt(this.quickReplys.size)
            for (value in this.quickReplys) {
                value.writeToParcel(parcel, flags)
            }
        }
        // Nullable fields are written as a presence flag followed by the value
        this.replyLimit?.let {
            // For replyLimit = 5 this writes 1 then 5; for null only 0 is written, so the reader
            // must not consume a second int in that case.
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        this.shortcutMaxLength?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        this.contentMaxLength?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * Zero signals that the flattened contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class ListQuickReplyResponseDataCreator : Parcelable.Creator<ListQuickReplyResponseData> {
        override fun createFromParcel(parcel: Parcel): ListQuickReplyResponseData {
            val quickReplys = ArrayList<QuickReply>()
            var size: Int
            // This reads the count that writeToParcel wrote first, and each QuickReply is consumed
            // in turn, so the limits below are read only after the whole list.
            size = parcel.readInt()
            for (i in 0 until size) {
                quickReplys.add(QuickReply.CREATOR.createFromParcel(parcel))
            }
            val replyLimit = run {
                var value: Int?
                if (parcel.readInt() == 0) {
                    value = null
                } else {
                    // A nonzero flag means the value follows directly. The flags are read in the
                    // order replyLimit, shortcutMaxLength, contentMaxLength, which matches the
                    // write order.
                    value = parcel.readInt()
                }
                value
            }
            val shortcutMaxLength = run {
                var value: Int?
                if (parcel.readInt() == 0) {
                    value = null
                } else {
                    value = parcel.readInt()
                }
                value
            }
            val contentMaxLength = run {
                var value: Int?
                if (parcel.readInt() == 0) {
                    value = null
                } else {
                    value = parcel.readInt()
                }
                value
            }

            return ListQuickReplyResponseData(
                quickReplys = quickReplys,
                replyLimit = replyLimit,
                shortcutMaxLength = shortcutMaxLength,
                contentMaxLength = contentMaxLength
            )
        }

        override fun newArray(size: Int): Array<ListQuickReplyResponseData?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListQuickReplyResponseData> = ListQuickReplyResponseDataCreator()
    }
}
