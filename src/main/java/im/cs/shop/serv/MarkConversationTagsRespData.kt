/*
 * Holds the tag ids that came back as duplicates when conversation tags were marked, and moves
 * them through a Parcel as one string list.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MarkConversationTagsRespData constructor(
    @SerializedName("duplicate_tag_id_list") val duplicateTagIdList: List<String> = listOf(),
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as a single string list so createFromParcel can rebuild it with
        // createStringArrayList in the same order; an empty list comes back empty.
        dest.writeStringList(duplicateTagIdList)
    }

    companion object CREATOR : Parcelable.Creator<MarkConversationTagsRespData> {
        override fun createFromParcel(source: Parcel): MarkConversationTagsRespData {
            return MarkConversationTagsRespData(
                duplicateTagIdList = source.createStringArrayList()!!,
            )
        }

        override fun newArray(size: Int): Array<MarkConversationTagsRespData?> {
            return arrayOfNulls(size)
        }

    }
}
