package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListVideoAutoGenData(
    @field:SerializedName("items") val items: List<AutoGenItem> = emptyList(),
    @field:SerializedName("total_size") val totalSize: Int? = null
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.items.size)
        for (item in this.items) {
            item.writeToParcel(dest, flags)
        }
        // A null total becomes a single 0, while a set total becomes 1 and then the value, so a
        // total of 5 is written as 1, 5 and read back as 5.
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

    class VideoAutoGenDataCreator : Parcelable.Creator<ListVideoAutoGenData> {
        override fun createFromParcel(parcel: Parcel): ListVideoAutoGenData {
            return ListVideoAutoGenData(
                List(parcel.readInt()) { AutoGenItem.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ListVideoAutoGenData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListVideoAutoGenData> = VideoAutoGenDataCreator()
    }
}
