/*
 * Bundles a sell way type, an optional video, the title, _description and desc rich texts, a tag
 * list and a start button, mapped from JSON by Gson and written to a Parcel field by field. A 0 or
 * 1 presence flag comes before each nullable field and a count comes before the tags.
 * createFromParcel must read in exactly the writing order, or every later field shifts.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.RichText
import common.Tag
import common.VideoView
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.PromotionChannelType as MessageFilterUtils

data class SellWayIntroduction(
    // 售卖方式类型
    @SerializedName("sell_way_type")
    val sellWayType: MessageFilterUtils? = null,
    @SerializedName("video_info")
    val videoInfo: VideoView? = null,
    /**
     * 富文本标题
     */
    @SerializedName("title")
    val title: RichText? = null,
    @SerializedName("_description")
    private val Description: RichText? = null,
    @SerializedName("tags")
    val tags: List<Tag> = emptyList(),
    @SerializedName("desc")
    val desc: RichText? = null,
    @SerializedName("start_button")
    val startButton: Button? = null,

    ) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sellWayType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum travels as its constant name and is rebuilt with valueOf, so renaming a
            // constant makes valueOf throw on data written under the old name.
            parcel.writeString(sellWayType.name)
        }
        if (videoInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoInfo.writeToParcel(parcel, flags)
        }
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (Description == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            Description.writeToParcel(parcel, flags)
        }
        // No flag is written here, because tags is non-null, so its size is written directly,
        // followed by each Tag's own parcel data.
        parcel.writeInt(tags.size)
        for (tag in tags) {
            tag.writeToParcel(parcel, flags)
        }
        if (desc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            desc.writeToParcel(parcel, flags)
        }
        if (startButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            startButton.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SellWayIntroduction> {
        override fun createFromParcel(parcel: Parcel): SellWayIntroduction {
            val sellWayType =
                if (parcel.readInt() == 0) null else MessageFilterUtils.valueOf(parcel.readString()!!)
            val videoInfo =
                if (parcel.readInt() == 0) null else VideoView.CREATOR.createFromParcel(parcel)
            val title = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(
                parcel
            )
            val description =
                if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(
                    parcel
                )
            // Reading the count first sizes the list, and a count of 0 leaves it empty and
            // consumes no Tag data.
            val tagsSize = parcel.readInt()
            val tags = ArrayList<Tag>(tagsSize)
            for (i in 0 until tagsSize) {
                tags.add(Tag.CREATOR.createFromParcel(parcel))
            }
            val desc = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(
                parcel
            )
            val startButton =
                if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel)
            // Arguments are positional and must follow the constructor's order, with the local
            // description going into the private Description field.
            return SellWayIntroduction(
                sellWayType,
                videoInfo,
                title,
                description,
                tags,
                desc,
                startButton
            )
        }

        override fun newArray(size: Int): Array<SellWayIntroduction?> {
            return arrayOfNulls(size)
        }
    }
}
