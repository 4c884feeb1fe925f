/*
 * Gathers the outcome of a post: the item status, its failure info and one result per anchor. Gson
 * parses it, and it is parceled with the same scheme as its parts. A 0 or 1 flag precedes each
 * nullable field, and the status is written as its enum name. The anchor list is written as a
 * count, followed by each element written in turn by PostTikTokAnchorsResult.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.TikTokPostStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostTikTokResult(

        @SerializedName("post_tiktok_item_status")
        val postTiktokItemStatus: TikTokPostStatus? = null,

        @SerializedName("post_tt_fail_info")
        val postTtFailInfo: PostTikTokItemFailInfo? = null,

        @SerializedName("post_tiktok_anchors_result")
        val postTiktokAnchorsResult: List<PostTikTokAnchorsResult> = listOf()

) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.postTiktokItemStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(this.postTiktokItemStatus.name)
        }
        if (this.postTtFailInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            this.postTtFailInfo.writeToParcel(parcel, flags)
        }
        // The size comes first so the reader knows how many elements follow. An empty list writes
        // only the 0.
        parcel.writeInt(this.postTiktokAnchorsResult.size)
        for (value in this.postTiktokAnchorsResult) value.writeToParcel(parcel, flags)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostTikTokResult> = PostTikTokResultCreator()
    }

    class PostTikTokResultCreator : Parcelable.Creator<PostTikTokResult> {
        override fun createFromParcel(parcel: Parcel) =
            PostTikTokResult(
                postTiktokItemStatus = (if (parcel.readInt() == 0) null else TikTokPostStatus.valueOf(parcel.readString()!!)),
                postTtFailInfo = if (parcel.readInt() == 0) null else PostTikTokItemFailInfo.CREATOR.createFromParcel(
                    parcel
                ),
                postTiktokAnchorsResult = (0 until parcel.readInt()).map {
                    PostTikTokAnchorsResult.CREATOR.createFromParcel(
                        parcel
                    )
                }
            )

        override fun newArray(size: Int) = arrayOfNulls<PostTikTokResult?>(size)
    }
}
