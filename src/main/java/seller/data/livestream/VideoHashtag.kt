package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoHashtag(
    @SerializedName("tag_id") val tagId: String? = null,
    @SerializedName("hashtag_name") val hashtagName: String? = null,
    @SerializedName("is_ai_recommend") val isAiRecommend: Boolean? = null,
    @SerializedName("video_view_cnt") val videoViewCnt: Long? = null
): Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tagId)
        dest.writeString(hashtagName)
        // Parcel has no nullable boolean, so a null Boolean becomes flag 0, and true or false
        // becomes flag 1 followed by 1 or 0.
        if (isAiRecommend == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isAiRecommend) 1 else 0)
        }
        // For example, a count of 1500 is written as int 1 then long 1500; null is a single int 0.
        if (videoViewCnt == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(videoViewCnt)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoHashtag> {
        /**
         * Any nonzero value read back counts as true, mirroring the 1/0 written in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): VideoHashtag {
            return VideoHashtag(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readLong() }
            )
        }

        override fun newArray(size: Int): Array<VideoHashtag?> {
            return arrayOfNulls(size)
        }
    }

}
