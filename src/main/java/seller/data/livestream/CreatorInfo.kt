/*
 * Holds a creator's profile and statistics as decoded from JSON through the Gson key names, and
 * carries it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel form a matched pair: every field is written and read in the same fixed
 * order, so changing, adding or reordering a field in one must be mirrored in the other. Nullable
 * non-string fields are prefixed by an int presence flag, 0 for null and 1 for a value, while
 * strings rely on the parcel's own null handling.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.codes.BindStatus
import app.codes.LiveStatus

/**
 *  The creator info view object model
 */
data class CreatorInfo(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("avatar")
    val avatar: Image? = null,

    @SerializedName("follower_cnt")
    val followerCnt: String? = null,

    @SerializedName("inc_follower_cnt")
    val incFollowerCnt: String? = null,

    @SerializedName("like_cnt")
    val likeCnt: String? = null,

    @SerializedName("inc_like_cnt")
    val incLikeCnt: String? = null,

    @SerializedName("video_cnt")
    val videoCnt: String? = null,

    @SerializedName("inc_video_cnt")
    val incVideoCnt: String? = null,

    @SerializedName("ec_video_cnt")
    val ecVideoCnt: String? = null,

    @SerializedName("inc_ec_video_cnt")
    val incEcVideoCnt: String? = null,

    @SerializedName("intro_page_url")
    val introPageUrl: String? = null,

    @SerializedName("tt_link")
    val ttLink: String? = null,

    @SerializedName("app_intro_page_url")
    val appIntroPageUrl: String? = null,

    @SerializedName("has_ecom_live_permission")
    val hasEcomLivePermission: Boolean? = null,

    @SerializedName("live_status")
    val liveStatus: LiveStatus? = null,

    @SerializedName("bind_status")
    val bindStatus: BindStatus? = null,

    @SerializedName("nick_name")
    val nickName: String? = null
) : Parcelable, Serializable {
    /**
     * 0 marks the parcel contents as having no special objects.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        if (avatar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The avatar writes its own fields right after the flag; createFromParcel reads the
            // flag first and only then hands the parcel to Image.CREATOR.
            avatar.writeToParcel(out, flags)
        }
        out.writeString(followerCnt)
        out.writeString(incFollowerCnt)
        out.writeString(likeCnt)
        out.writeString(incLikeCnt)
        out.writeString(videoCnt)
        out.writeString(incVideoCnt)
        out.writeString(ecVideoCnt)
        out.writeString(incEcVideoCnt)
        out.writeString(introPageUrl)
        out.writeString(ttLink)
        out.writeString(appIntroPageUrl)
        if (hasEcomLivePermission == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Two ints encode the three-state Boolean: null writes 0, true writes 1 then 1, false
            // writes 1 then 0.
            out.writeInt(if (hasEcomLivePermission) 1 else 0)
        }
        if (liveStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Enums travel by constant name, so the reading side must have a constant with the
            // same name; LiveStatus.valueOf throws for any other string.
            out.writeString(liveStatus.name)
        }
        if (bindStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(bindStatus.name)
        }
        out.writeString(nickName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatorInfo> = object : Parcelable.Creator<CreatorInfo> {
            // Kotlin evaluates named arguments in the order they are written here, which is what
            // keeps these reads aligned with the writes in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = CreatorInfo(
                id = parcel.readString(),
                name = parcel.readString(),
                avatar = Image.CREATOR.takeIf { parcel.readInt() != 0 }?.createFromParcel(parcel),
                followerCnt = parcel.readString(),
                incFollowerCnt = parcel.readString(),
                likeCnt = parcel.readString(),
                incLikeCnt = parcel.readString(),
                videoCnt = parcel.readString(),
                incVideoCnt = parcel.readString(),
                ecVideoCnt = parcel.readString(),
                incEcVideoCnt = parcel.readString(),
                introPageUrl = parcel.readString(),
                ttLink = parcel.readString(),
                appIntroPageUrl = parcel.readString(),
                hasEcomLivePermission = when (parcel.readInt()) {
                    // A zero flag means null and no second int follows; any non-zero flag consumes
                    // the value int, where non-zero reads back as true.
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                liveStatus = when (parcel.readInt()) {
                    0 -> null
                    else -> LiveStatus.valueOf(parcel.readString()!!)
                },
                bindStatus = when (parcel.readInt()) {
                    0 -> null
                    else -> BindStatus.valueOf(parcel.readString()!!)
                },
                nickName = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<CreatorInfo>(size)
        }
    }
}
