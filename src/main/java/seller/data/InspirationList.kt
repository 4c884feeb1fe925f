/*
 * Holds a selling-way type, a title, a list of video entries and a placeholder item, with Gson
 * field names, and flattens them into a Parcel. Each nullable field is written as a 0/1 presence
 * int, followed by its value only when the int is 1. The list is written as a count and then its
 * elements. The private constructor reads the four fields back in the same order, so any field
 * that is added or moved must change in both methods.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.RichText
import common.VideoView
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.PromotionChannelType as MessageFilterUtils

data class InspirationList(
    @SerializedName("sell_way_type")
    val sellWayType: MessageFilterUtils? = null,
    @SerializedName("title")
    val title: RichText? = null,
    @SerializedName("video_infos")
    val videoInfos: List<VideoView> = emptyList(),
    @SerializedName("place_holder_item")
    val placeHolderItem: PlaceHolderItem? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // The type travels as its name string and is turned back with valueOf, so the writing
            // and reading sides must share the same set of names.
            MessageFilterUtils.valueOf(parcel.readString()!!)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            RichText.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().let { size ->
            ArrayList<VideoView>(size).apply {
                for (i in 0 until size) {
                    add(VideoView.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            PlaceHolderItem.CREATOR.createFromParcel(parcel)
        })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sellWayType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(sellWayType.name)
        }
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        // For example, two videos write 2 and then two records, while an empty list writes only 0.
        parcel.writeInt(videoInfos.size)
        videoInfos.forEach { it.writeToParcel(parcel, flags) }
        if (placeHolderItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            placeHolderItem.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InspirationList> {
        override fun createFromParcel(parcel: Parcel): InspirationList {
            return InspirationList(parcel)
        }

        override fun newArray(size: Int): Array<InspirationList?> {
            return arrayOfNulls(size)
        }
    }
}
