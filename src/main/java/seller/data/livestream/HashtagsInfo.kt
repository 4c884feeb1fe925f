/*
 * Carries a list of video hashtags plus task identifiers and a recommended-tag count, and parcels
 * them in a fixed order: the tag list as a count and its items, each nullable Long behind a 0/1
 * flag, then the task id string.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HashtagsInfo(
    @SerializedName("tags") private val tags: List<VideoHashtag> = emptyList(),
    @SerializedName("hashtag_task_id") private val hashtagTaskId: Long? = null,
    @SerializedName("ai_recommend_tag_cnt") private val aiRecommendTagCnt: Long? = null,
    @SerializedName("task_id") private val taskId: String? = null,
) : Serializable, Parcelable {
    /**
     * Mirrors writeToParcel step by step; the two flagged Longs are read in the order they were
     * written, hashtagTaskId before aiRecommendTagCnt.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<VideoHashtag>(
                size
            ).apply { repeat(size) { add(VideoHashtag.CREATOR.createFromParcel(parcel)) } }
        },
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tags.size)
        tags.forEach { it.writeToParcel(parcel, flags) }
        // A flag is needed because a bare long slot cannot express null; 0 alone means absent, and
        // 1 is followed by the 64-bit value.
        if (hashtagTaskId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(hashtagTaskId)
        }
        if (aiRecommendTagCnt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(aiRecommendTagCnt)
        }
        parcel.writeString(taskId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HashtagsInfo> {
        override fun createFromParcel(parcel: Parcel): HashtagsInfo {
            return HashtagsInfo(parcel)
        }

        override fun newArray(size: Int): Array<HashtagsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
