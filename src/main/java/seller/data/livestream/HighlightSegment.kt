/*
 * Pairs an optional video with a list of explanation strings, and parcels them as a 0/1 flag plus
 * the video, followed by the string list.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HighlightSegment(
    @SerializedName("video") private val video: CommonVideo? = null,
    @SerializedName("explains") private val explains: List<String> = emptyList(),
) : Serializable, Parcelable {
    /**
     * createStringArrayList reads back what writeStringList wrote; explains has a non-null type,
     * so the list read back is non-null.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CommonVideo.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
        // Writes the count and each string in one call.
        parcel.writeStringList(explains)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HighlightSegment> {
        override fun createFromParcel(parcel: Parcel): HighlightSegment {
            return HighlightSegment(parcel)
        }

        override fun newArray(size: Int): Array<HighlightSegment?> {
            return arrayOfNulls(size)
        }
    }
}
