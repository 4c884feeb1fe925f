/*
 * Holds learning tips and an optional total size, parcelled as a tip count followed by each tip,
 * then a presence flag and, when present, the total. VideoTipsDataCreator reads the values back in
 * the same order, so the writer and reader must change together.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListVideoTipsData constructor(
    @field:SerializedName("tips") val tips: List<LearningTip> = emptyList(),
    @field:SerializedName("total_size") val totalSize: Int? = null
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.tips.size)
        for (item in this.tips) {
            item.writeToParcel(dest, flags)
        }
        // The flag lets the reader tell a missing total from a zero: null writes just 0, while a
        // total of 0 writes 1 then 0.
        if (totalSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalSize)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class VideoTipsDataCreator : Parcelable.Creator<ListVideoTipsData> {
        override fun createFromParcel(parcel: Parcel): ListVideoTipsData {
            return ListVideoTipsData(
                List(parcel.readInt()) { LearningTip.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ListVideoTipsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListVideoTipsData> = VideoTipsDataCreator()
    }
}
