/*
 * Carries a hashtag's details: the hashtag info, audience age and interest breakdowns, creator
 * videos and a create-video schema string, mapped from JSON by Gson. It is parcelled as an
 * optional hashtag info, three counted lists and a nullable string. createFromParcel reads them
 * back in exactly the write order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetHashtagDetailData(
    @SerializedName("hashtag_info")
    val hashtagInfo: HashtagInfo? = null,
    @SerializedName("audience_ages")
    val audienceAges: List<TrendInsightAudienceAge> = emptyList(),
    @SerializedName("audience_interests")
    val audienceInterests: List<TrendInsightAudienceInterest> = emptyList(),
    @SerializedName("creator_videos")
    val creatorVideos: List<CreatorVideo> = emptyList(),
    @SerializedName("create_video_schema")
    val createVideoSchema: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag (0 = null, 1 = present) followed by the value
        parcel.writeInt(if (hashtagInfo == null) 0 else 1)
        hashtagInfo?.writeToParcel(parcel, flags)
        // Each list is written as its size followed by its elements through their own
        // writeToParcel. An empty list contributes only a 0, and a list of three audience ages
        // writes 3 then three entries.
        parcel.writeInt(audienceAges.size)
        audienceAges.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(audienceInterests.size)
        audienceInterests.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(creatorVideos.size)
        creatorVideos.forEach {
            it.writeToParcel(parcel, flags)
        }
        // writeString handles a null schema directly, so no extra flag comes before it.
        parcel.writeString(createVideoSchema)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetHashtagDetailData> {
        override fun createFromParcel(parcel: Parcel): GetHashtagDetailData {
            // Each repeat uses the count just read. If a nested element creator read more or fewer
            // values than its writer wrote, every later list and the schema string would be read
            // from the wrong position.
            return GetHashtagDetailData(
                parcel.readInt().takeIf { it != 0 }?.let { HashtagInfo.CREATOR.createFromParcel(parcel) },
                mutableListOf<TrendInsightAudienceAge>().apply {
                    repeat(parcel.readInt()) {
                        add(TrendInsightAudienceAge.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<TrendInsightAudienceInterest>().apply {
                    repeat(parcel.readInt()) {
                        add(TrendInsightAudienceInterest.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<CreatorVideo>().apply {
                    repeat(parcel.readInt()) {
                        add(CreatorVideo.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetHashtagDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
