/*
 * Bundles quick replies, their groups and the last update time, filled from JSON via the Gson
 * names and passed between Android components as a Parcel. Both lists are written as a count
 * followed by each element's own parcel form, and the time string comes last. The Parcel
 * constructor reads the same sequence back.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.QuickReply
import im.cs.data.QuickReplyGroup
import java.io.Serializable

data class ListQuickReplyForSearchResponseData(
    /**
     * Quick replies
     */
    @SerializedName("quick_replys")
    val quickReplys: List<QuickReply> = emptyList(),

    /**
     * Quick reply groups
     */
    @SerializedName("quick_reply_groups")
    val quickReplyGroups: List<QuickReplyGroup> = emptyList(),

    /**
     * Time of the latest quick reply update
     */
    @SerializedName("latest_update_time")
    val latestUpdateTime: String = ""
) : Parcelable, Serializable {
    constructor(parcel: Parcel): this(
        quickReplys = mutableListOf<QuickReply>().apply {
            repeat(parcel.readInt()) {
                add(QuickReply.CREATOR.createFromParcel(parcel))
            }
        },
        quickReplyGroups = mutableListOf<QuickReplyGroup>().apply {
            repeat(parcel.readInt()) {
                add(QuickReplyGroup.CREATOR.createFromParcel(parcel))
            }
        },
        latestUpdateTime = parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each element writes itself, and the matching CREATOR must read exactly what it wrote, or
        // the group count that follows is misread.
        dest.writeInt(quickReplys.size)
        quickReplys.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(quickReplyGroups.size)
        quickReplyGroups.forEach {
            it.writeToParcel(dest, flags)
        }
        // Written last, after both lists, to match the constructor's final read.
        dest.writeString(latestUpdateTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListQuickReplyForSearchResponseData> {
            override fun createFromParcel(parcel: Parcel): ListQuickReplyForSearchResponseData {
                return ListQuickReplyForSearchResponseData(parcel)
            }

            override fun newArray(size: Int): Array<ListQuickReplyForSearchResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
