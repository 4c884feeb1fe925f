/*
 * Holds an education entry, an optional video plus title, desc and article link, and parcels it as
 * a presence flag, the video if present, then the three strings. createFromParcel reads these back
 * in exactly that order, so both methods must change together.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveHomepageEducation(
    @SerializedName("video")
    val video: CommonVideo? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("article_link")
    val articleLink: String? = null
): Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        video?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: run { writeInt(0) }

        // Null strings are written as nulls and readString returns them as null, so these fields
        // need no flag, unlike the video.
        writeString(title)
        writeString(desc)
        writeString(articleLink)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LiveHomepageEducation> {
        override fun createFromParcel(parcel: Parcel): LiveHomepageEducation {
            return LiveHomepageEducation(
                if (parcel.readInt() == 0) null else CommonVideo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LiveHomepageEducation?> {
            return arrayOfNulls(size)
        }
    }
}
