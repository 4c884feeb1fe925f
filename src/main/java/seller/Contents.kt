/*
 * Describes a content node with an id, a name, an optional type, nested child contents and
 * attached learning records, forming a tree that is parcelled recursively. Each list is written as
 * a count followed by every element's own writeToParcel output. The creator rebuilds a list by
 * reading the count and calling the element CREATOR that many times.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Contents(
    @SerializedName("content_id")
    val contentId: Long = 0,

    @SerializedName("content_name")
    val contentName: String? = null,

    @SerializedName("content_type")
    val contentType: Int? = null,

    @SerializedName("sub_contents")
    val subContents: List<Contents> = emptyList(),

    @SerializedName("learning_info")
    val learningInfo: List<LearningInfo> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, nFlags: Int) {
        parcel.writeLong(contentId)
        parcel.writeString(contentName)
        // contentType uses a presence int so that null survives the round trip, unlike contentId,
        // which is a plain Long defaulting to 0.
        if (contentType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(contentType)
        }
        parcel.writeInt(subContents.size)
        subContents.forEach {
            it.writeToParcel(parcel, nFlags)
        }
        parcel.writeInt(learningInfo.size)
        learningInfo.forEach {
            it.writeToParcel(parcel, nFlags)
        }
    }

    class ContentsCreator : Parcelable.Creator<Contents> {
        override fun createFromParcel(parcel: Parcel): Contents {
            return Contents(
                contentId = parcel.readLong(),
                contentName = parcel.readString(),
                contentType = if (parcel.readInt() == 0) null else parcel.readInt(),
                subContents = List(parcel.readInt()) {
                    Contents.CREATOR.createFromParcel(parcel)
                },
                learningInfo = List(parcel.readInt()) {
                    LearningInfo.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<Contents?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contents> = ContentsCreator()
    }

}
