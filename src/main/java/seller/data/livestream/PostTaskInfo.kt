/*
 * Describes one post task (its video, anchors, privacy and commerce settings, statuses and
 * results) as received in JSON under the Gson names and handed between Android components as a
 * Parcel. writeToParcel writes fields in constructor order, and createFromParcel reads them back
 * in that same order through positional arguments. Adding, removing or reordering a field
 * therefore has to be done in both places together. Nested types delegate to their own
 * writeToParcel and CREATOR, and each enum travels by name.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import codes.GenVideoResult
import app.codes.PostVideoStatus
import codes.PrivateStatus
import app.codes.TriggerScenario2
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostTaskInfo(
    @SerializedName("video_info")
    val videoInfo: CommonVideo? = null,
    @SerializedName("post_anchors")
    val postAnchors: List<PostAnchorInfo> = listOf(),
    @SerializedName("private_status")
    val privateStatus: PrivateStatus? = null,
    @SerializedName("schedule_time")
    val scheduleTime: String? = null,
    @SerializedName("post_privacy_control")
    val postPrivacyControl: PostPrivacyControl? = null,
    @SerializedName("post_commerce_info")
    val postCommerceInfo: PostCommerceInfo? = null,
    @SerializedName("post_aigc_info")
    val postAigcInfo: PostAIGCInfo? = null,
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("task_status")
    val taskStatus: PostVideoStatus? = null,
    @SerializedName("trigger_scenario")
    val triggerScenario: TriggerScenario2? = null,
    @SerializedName("upload_time")
    val uploadTime: String? = null,
    @SerializedName("creator_id")
    val creatorId: String? = null,
    @SerializedName("task_id")
    val taskId: String? = null,
    @SerializedName("post_tiktok_result")
    val postTiktokResult: PostTikTokResult? = null,
    @SerializedName("gen_video_result")
    val genVideoResult: GenVideoResult? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(videoInfo?.let { 1 } ?: 0); videoInfo?.writeToParcel(parcel, flags)
        // The list has no presence flag. Its size goes first, then each anchor's fields back to
        // back, so an empty list writes just 0.
        parcel.writeInt(postAnchors.size); postAnchors.forEach { it.writeToParcel(parcel, flags) }
        // Enums are written as a 1/0 flag plus the constant name, so valueOf on read throws if a
        // constant was renamed or removed between the writer and the reader.
        parcel.writeInt(privateStatus?.let { 1 } ?: 0); privateStatus?.let { parcel.writeString(it.name) }
        // writeString accepts null and readString returns it, so plain String? fields need no
        // separate flag.
        parcel.writeString(scheduleTime)
        parcel.writeInt(postPrivacyControl?.let { 1 } ?: 0); postPrivacyControl?.writeToParcel(parcel, flags)
        parcel.writeInt(postCommerceInfo?.let { 1 } ?: 0); postCommerceInfo?.writeToParcel(parcel, flags)
        parcel.writeInt(postAigcInfo?.let { 1 } ?: 0); postAigcInfo?.writeToParcel(parcel, flags)
        parcel.writeString(itemId)
        parcel.writeInt(taskStatus?.let { 1 } ?: 0); taskStatus?.let { parcel.writeString(it.name) }
        parcel.writeInt(triggerScenario?.let { 1 } ?: 0); triggerScenario?.let { parcel.writeString(it.name) }
        parcel.writeString(uploadTime)
        parcel.writeString(creatorId)
        parcel.writeString(taskId)
        parcel.writeInt(postTiktokResult?.let { 1 } ?: 0); postTiktokResult?.writeToParcel(parcel, flags)
        // GenVideoResult is the last field, so any field added later must go after it here and at
        // the end of the reader.
        parcel.writeInt(genVideoResult?.let { 1 } ?: 0); genVideoResult?.let { parcel.writeString(it.name) }
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostTaskInfo> {
            override fun createFromParcel(parcel: Parcel): PostTaskInfo {
                return PostTaskInfo(
                    parcel.readInt().takeIf { it != 0 }?.let { CommonVideo.CREATOR.createFromParcel(parcel) },
                    mutableListOf<PostAnchorInfo>().apply { repeat(parcel.readInt()) { add(PostAnchorInfo.CREATOR.createFromParcel(parcel)) } },
                    parcel.readInt().takeIf { it != 0 }?.let { PrivateStatus.valueOf(parcel.readString()!!) },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { PostPrivacyControl.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { PostCommerceInfo.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { PostAIGCInfo.CREATOR.createFromParcel(parcel) },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { PostVideoStatus.valueOf(parcel.readString()!!) },
                    parcel.readInt().takeIf { it != 0 }?.let { TriggerScenario2.valueOf(parcel.readString()!!) },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { PostTikTokResult.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { GenVideoResult.valueOf(parcel.readString()!!) }
                )
            }

            override fun newArray(size: Int): Array<PostTaskInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
