/*
 * Pairs an optional CommonVideo with the seller name, category name and first-live timestamp that
 * Gson reads from JSON, for a guideline video entry. The video goes out behind a presence marker
 * and the three strings follow in order. The timestamp is kept as a String and is never parsed
 * here.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GuidelineVideo(
    @field:SerializedName("video")
    private val video: CommonVideo? = null,

    @field:SerializedName("seller_name")
    private val sellerName: String? = null,

    @field:SerializedName("category_name")
    private val categoryName: String? = null,

    @field:SerializedName("first_live_timestamp")
    private val firstLiveTimestamp: String? = null,
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null video writes only 0. Otherwise the parcel gets 1 followed by CommonVideo's own
        // fields, so the strings that follow begin right after those bytes.
        if (video == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            video.writeToParcel(out, flags)
        }
        out.writeString(sellerName)
        out.writeString(categoryName)
        out.writeString(firstLiveTimestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuidelineVideo> {
            override fun createFromParcel(parcel: Parcel): GuidelineVideo {
                // The reads follow the write order of video, sellerName, categoryName and
                // firstLiveTimestamp. Swapping any two readString calls would silently exchange
                // those values.
                return GuidelineVideo(
                    if (parcel.readInt() == 0) null else CommonVideo.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GuidelineVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
