package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.livestream.VideoHashtag

/**
 * Parcel layout: tag count, each tag inline, then flagged Longs and a string; tags is never null,
 * so an empty list writes a count of 0.
 */
data class GetVideoHashtagData(
    @SerializedName("tags") private val tags: List<VideoHashtag> = emptyList(),  // Default value for tags
    @SerializedName("ai_recommend_tag_cnt") private val aiRecommendTagCnt: Long? = null,  // Default value for aiRecommendTagCnt
    @SerializedName("hashtag_task_id") private val hashtagTaskId: Long? = null,  // Default value for hashtagTaskId
    @SerializedName("task_id") private val taskId: String? = null  // Default value for taskId
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetVideoHashtagData> = object : Parcelable.Creator<GetVideoHashtagData> {
            override fun createFromParcel(parcel: Parcel): GetVideoHashtagData {
                // The count gives how many VideoHashtag records follow; it must be read before the
                // flags or every later field shifts.
                val tagsCount = parcel.readInt()  // Get the count of tags
                // A count of 0 gives an empty list and reads nothing more for tags.
                val tags = MutableList(tagsCount) {
                    VideoHashtag.CREATOR.createFromParcel(parcel)  // Create each VideoHashtag from parcel
                }

                // The named arguments are evaluated in order, so the flag reads run after the tag
                // loop, matching the write sequence.
                return GetVideoHashtagData(
                    tags = tags,
                    aiRecommendTagCnt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    hashtagTaskId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    taskId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GetVideoHashtagData?> {
                return arrayOfNulls(size)  // Create an array of the requested size
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Count first so the reader can size its loop; tags themselves carry no per-item null
        // flag, so elements must be non-null.
        parcel.writeInt(tags.size)  // Write the number of tags
        tags.forEach { tag ->
            tag.writeToParcel(parcel, flags)  // Write each tag's data
        }
        parcel.apply {
            // Presence int then Long; e.g. aiRecommendTagCnt = 5 writes 1 then 5L, null writes
            // only 0.
            if (aiRecommendTagCnt == null) {
                writeInt(0)  // If null, write 0
            } else {
                writeInt(1)  // If not null, write 1 (non-zero indicates presence)
                writeLong(aiRecommendTagCnt)  // Write the actual value
            }
            if (hashtagTaskId == null) {
                writeInt(0)  // If null, write 0
            } else {
                writeInt(1)  // If not null, write 1 (non-zero indicates presence)
                writeLong(hashtagTaskId)  // Write the actual value
            }
            writeString(taskId)  // Write the taskId (nullable string)
        }
    }
}
