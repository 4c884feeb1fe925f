/*
 * Carries a user's workbench details (note, tag, tooltip and two lists), which Gson fills and an
 * Android Parcel carries across components. writeToParcel writes the three strings, then each list
 * as a count followed by its elements. CREATOR reads them back in the same order, so the two sides
 * must stay aligned.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 获取用户会话workbench信息之详细数据
 *
 * @property userNote 用户备注
 * @property userTag 用户标签
 * @property userTagTooltip 用户标签提示
 * @property customerTags 客户标签
 * @property customerInsights 客户洞察
 */
data class GetUserInfoWorkBenchData(
    @SerializedName("user_note")
    val userNote: String = "",
    @SerializedName("user_tag")
    val userTag: String = "",
    @SerializedName("user_tag_tooltip")
    val userTagTooltip: String? = null,
    @SerializedName("customer_tags")
    val customerTags: List<CustomerTag> = listOf(),
    @SerializedName("customer_insights")
    val customerInsights: List<CustomerInsight> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.userNote)
        out.writeString(this.userTag)
        // Only the tooltip may be null here; the note and tag are non-null properties, so the
        // writer never emits a null for them.
        out.writeString(this.userTagTooltip)
        // The count precedes the elements, and the tag records end where the insight count begins,
        // so the reader must consume all tags first.
        out.writeInt(this.customerTags.size)
        this.customerTags.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(this.customerInsights.size)
        this.customerInsights.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetUserInfoWorkBenchData> {
        override fun createFromParcel(parcel: Parcel): GetUserInfoWorkBenchData {
            val userNote = parcel.readString()
            val userTag = parcel.readString()
            val userTagTooltip = parcel.readString()
            val customerTagsCount = parcel.readInt()
            val customerTags = List(customerTagsCount) {
                CustomerTag.CREATOR.createFromParcel(parcel)
            }
            val customerInsightsCount = parcel.readInt()
            val customerInsights = List(customerInsightsCount) {
                CustomerInsight.CREATOR.createFromParcel(parcel)
            }
            return GetUserInfoWorkBenchData(
                userNote!!,
                userTag!!,
                userTagTooltip,
                customerTags,
                customerInsights,
            )
        }

        override fun newArray(size: Int): Array<GetUserInfoWorkBenchData?> {
            return arrayOfNulls(size)
        }
    }

}
