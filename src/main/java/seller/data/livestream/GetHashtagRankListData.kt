/*
 * Holds a hashtag ranking page decoded from JSON by Gson and flattens it into an Android Parcel.
 * The writer and the CREATOR's reader must visit fields in the same order, because the Parcel
 * stores no field names.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetHashtagRankListData(
    @SerializedName("hashtag_list") val hashtagList: List<HashtagInfo> = emptyList(),
    @SerializedName("pagination") val pagination: Pagination? = null,
    @SerializedName("create_video_schema") val createVideoSchema: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader can rebuild the list with List(size); an empty list
        // writes only 0.
        parcel.writeInt(hashtagList.size)
        hashtagList.forEach { it.writeToParcel(parcel, flags) }
        // A 0/1 marker records whether pagination follows. For example, two hashtags and no
        // pagination give 2, entry, entry, 0, then the string.
        if (pagination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pagination.writeToParcel(parcel, flags)
        }
        parcel.writeString(createVideoSchema)
    }

    companion object CREATOR : Parcelable.Creator<GetHashtagRankListData> {
        override fun createFromParcel(parcel: Parcel): GetHashtagRankListData {
            return GetHashtagRankListData(
                hashtagList = List(parcel.readInt()) { HashtagInfo.CREATOR.createFromParcel(parcel) },
                pagination = if (parcel.readInt() == 0) null else Pagination.CREATOR.createFromParcel(parcel),
                createVideoSchema = parcel.readString()
            )
        }
        override fun newArray(size: Int): Array<GetHashtagRankListData?> = arrayOfNulls(size)
    }
}
