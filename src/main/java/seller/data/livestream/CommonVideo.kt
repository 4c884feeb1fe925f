/*
 * Holds a video's play URL, cover image, id, size, length and counters, read from JSON by Gson and
 * passed as a Parcel. The cover and each nullable Int are written as a presence int followed by
 * the value, and the Parcel constructor reads them in the same order. Adding or moving a field
 * therefore means editing both sides together. The cover is nested through Image's own
 * writeToParcel and CREATOR, so this layout also depends on Image reading back exactly what it
 * writes.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommonVideo(
    @SerializedName("play_url")
    val playUrl: String? = null,
    @SerializedName("cover")
    val cover: Image? = null,
    @SerializedName("video_id")
    val videoId: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("duration_sec")
    val durationSec: Int? = null,
    @SerializedName("play_cnt")
    val playCnt: Int? = null,
    @SerializedName("like_cnt")
    val likeCnt: Int? = null,
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else Image.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() }
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(playUrl)
        if (cover == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cover.writeToParcel(parcel, flags)
        }
        parcel.writeString(videoId)
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }

        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        if (durationSec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationSec)
        }
        if (playCnt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(playCnt)
        }
        if (likeCnt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(likeCnt)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonVideo> {
        override fun createFromParcel(parcel: Parcel): CommonVideo {
            return CommonVideo(parcel)
        }

        override fun newArray(size: Int): Array<CommonVideo?> {
            return arrayOfNulls(size)
        }
    }
}
