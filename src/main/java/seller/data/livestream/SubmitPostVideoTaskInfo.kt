/*
 * Holds everything submitted for one post video task and parcels its eight fields in a fixed
 * order, which createFromParcel mirrors step for step. The nullable nested objects and the
 * PrivateStatus enum each get an Int marker: 0 for absent, or 1 before the value. The anchor list
 * gets a count prefix, and scheduleTime is written as a plain nullable string with no marker.
 * Nested types write themselves through their own writeToParcel and are rebuilt by their CREATORs,
 * so adding or moving a field means changing both methods the same way.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import codes.PrivateStatus

data class SubmitPostVideoTaskInfo(
    @field:SerializedName("post_video_info")
    val postVideoInfo: PostVideoInfo? = null,
    @field:SerializedName("post_anchors")
    val postAnchors: List<PostAnchorInfo> = emptyList(),
    @field:SerializedName("private_status")
    val privateStatus: PrivateStatus? = null,
    @field:SerializedName("schedule_time")
    val scheduleTime: String? = null,
    @field:SerializedName("post_privacy_control")
    val postPrivacyControl: PostPrivacyControl? = null,
    @field:SerializedName("post_commerce_info")
    val postCommerceInfo: PostCommerceInfo? = null,
    @field:SerializedName("post_aigc_info")
    val postAigcInfo: PostAIGCInfo? = null,
    @field:SerializedName("hashtags_info")
    val hashtagsInfo: HashtagsInfo? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitPostVideoTaskInfo> = object : Parcelable.Creator<SubmitPostVideoTaskInfo> {
            // Reads must follow exactly the order writeToParcel uses: video info, anchors, private
            // status, schedule time, privacy control, commerce info, AIGC info, hashtags.
            override fun createFromParcel(parcel: Parcel): SubmitPostVideoTaskInfo {
                return SubmitPostVideoTaskInfo(
                    postVideoInfo = when(parcel.readInt()) {
                        0 -> null
                        else -> PostVideoInfo.CREATOR.createFromParcel(parcel)
                    },
                    postAnchors = parcel.readInt().let { size ->
                        ArrayList<PostAnchorInfo>(size).apply {
                            repeat(size) {
                                add(PostAnchorInfo.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    privateStatus = when(parcel.readInt()) {
                        0 -> null
                        else -> PrivateStatus.valueOf(parcel.readString()!!)
                    },
                    scheduleTime = parcel.readString(),
                    postPrivacyControl = when(parcel.readInt()) {
                        0 -> null
                        else -> PostPrivacyControl.CREATOR.createFromParcel(parcel)
                    },
                    postCommerceInfo = when(parcel.readInt()) {
                        0 -> null
                        else -> PostCommerceInfo.CREATOR.createFromParcel(parcel)
                    },
                    postAigcInfo = when(parcel.readInt()) {
                        0 -> null
                        else -> PostAIGCInfo.CREATOR.createFromParcel(parcel)
                    },
                    hashtagsInfo = when(parcel.readInt()) {
                        0 -> null
                        else -> HashtagsInfo.CREATOR.createFromParcel(parcel)
                    },
                )
            }

            override fun newArray(size: Int): Array<SubmitPostVideoTaskInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (postVideoInfo) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                postVideoInfo.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(postAnchors.size)
        postAnchors.forEach { postAnchorInfo ->
            postAnchorInfo.writeToParcel(parcel, flags)
        }
        when (privateStatus) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Writing the name rather than the ordinal keeps the stored value independent of
                // the order of the enum constants.
                parcel.writeString(privateStatus.name)
            }
        }
        // This is written without a marker because writeString accepts null, unlike the nested
        // objects before and after it, which need one.
        parcel.writeString(scheduleTime)
        when (postPrivacyControl) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                postPrivacyControl.writeToParcel(parcel, flags)
            }
        }
        when (postCommerceInfo) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                postCommerceInfo.writeToParcel(parcel, flags)
            }
        }
        when (postAigcInfo) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                postAigcInfo.writeToParcel(parcel, flags)
            }
        }
        when (hashtagsInfo) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                hashtagsInfo.writeToParcel(parcel, flags)
            }
        }
    }
}
