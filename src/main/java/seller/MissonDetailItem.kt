/*
 * Holds one mission detail entry and moves it across Parcel boundaries: titles and texts, an
 * optional reward, a list of missions, and optional rich-text subtitle and sub-content.
 * writeToParcel and createFromParcel mirror each other field by field. Strings go in directly,
 * each nullable object gets a 1/0 presence int first, and the mission list is preceded by its
 * size. Nested Reward, Mission and RichText objects read and write themselves at the current
 * parcel position, so each must consume exactly what it wrote for the later fields to line up.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MissonDetailItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("reward") val reward: Reward? = null,
    @SerializedName("missions") val missions: List<Mission> = emptyList(),
    @SerializedName("action") val action: String? = null,
    @SerializedName("sub_title") val subTitle: RichText? = null,
    @SerializedName("background") val background: String? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("sub_content") val subContent: RichText? = null
) : Parcelable, Serializable {
    companion object { @JvmField val CREATOR: Parcelable.Creator<MissonDetailItem> = MissonDetailItemCreator() }
    class MissonDetailItemCreator : Parcelable.Creator<MissonDetailItem> {
        override fun createFromParcel(parcel: Parcel): MissonDetailItem {
            return MissonDetailItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Reward.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { size ->
                    MutableList(size) {
                        Mission.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<MissonDetailItem?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        // A null reward writes only the 0, so the reader moves straight on to the mission count
        // without reading any Reward data.
        reward?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
            ?: parcel.writeInt(0)
        parcel.writeInt(missions.size)
        missions.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(action)
        subTitle?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
            ?: parcel.writeInt(0)
        parcel.writeString(background)
        parcel.writeString(key)
        subContent?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
            ?: parcel.writeInt(0)
    }
}
