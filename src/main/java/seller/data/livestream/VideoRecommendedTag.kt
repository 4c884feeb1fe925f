package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.ProductLabel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoRecommendedTag(
    @SerializedName("video_recommended_tag_type") val videoRecommendedTagType: ProductLabel? = null
): Serializable, Parcelable {

    /**
     * A null label writes only int 0, so the entry is one int for null and an int plus a string
     * otherwise.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (videoRecommendedTagType == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(videoRecommendedTagType.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoRecommendedTag> {
        /**
         * Throws if the stored name is not a current ProductLabel constant.
         */
        override fun createFromParcel(parcel: Parcel): VideoRecommendedTag {
            return VideoRecommendedTag(
                parcel.readInt().takeIf { it != 0 }?.run { ProductLabel.valueOf(parcel.readString()!!) }
            )
        }

        override fun newArray(size: Int): Array<VideoRecommendedTag?> {
            return arrayOfNulls(size)
        }
    }
}
