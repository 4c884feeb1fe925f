/*
 * Holds the outcome for one anchor of a post. Gson fills it from the serialized names, and it is
 * passed between Android components as a Parcel. writeToParcel and the creator must visit the same
 * fields in the same order. The key string comes first. Each nullable field after it is preceded
 * by an int flag, 0 for absent and 1 for present. The status travels as its enum constant name.
 * The fail info and the product write themselves and are rebuilt through their own CREATOR.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.TikTokPostStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostTikTokAnchorsResult(

        @SerializedName("anchor_key")
        val anchorKey: String? = null,

        @SerializedName("post_tiktok_anchor_status")
        val postTiktokAnchorStatus: TikTokPostStatus? = null,

        @SerializedName("add_anchor_fail_info")
        val addAnchorFailInfo: PostTikTokItemFailInfo? = null,

        @SerializedName("product")
        val product: Product? = null

) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.anchorKey)
        if (this.postTiktokAnchorStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(this.postTiktokAnchorStatus.name)
        }
        if (this.addAnchorFailInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            this.addAnchorFailInfo.writeToParcel(parcel, flags)
        }
        if (this.product == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            this.product.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostTikTokAnchorsResult> = PostTikTokAnchorsResultCreator()
    }

    class PostTikTokAnchorsResultCreator : Parcelable.Creator<PostTikTokAnchorsResult> {
        override fun createFromParcel(parcel: Parcel) =
            PostTikTokAnchorsResult(
                anchorKey = parcel.readString(),
                postTiktokAnchorStatus = if (parcel.readInt() == 0) null else TikTokPostStatus.valueOf(parcel.readString()!!),
                addAnchorFailInfo = if (parcel.readInt() == 0) null else PostTikTokItemFailInfo.CREATOR.createFromParcel(
                    parcel
                ),
                product = if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<PostTikTokAnchorsResult?>(size)
    }
}
