/*
 * Holds a video draft entry: a draft string, a cover, a duration, a video type and a description.
 * Gson maps it from JSON, and it is moved between components as a Parcel. writeToParcel and the
 * parcel constructor share one field order: two strings, a flagged Int duration, a flagged enum
 * name for the video type, then the description string.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.ProductInfo2
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class VideoDraftInfo (
    @SerializedName("draft_info")
    val draftInfo: String? =null,
    @SerializedName("cover")
    val cover: String? =null,
    @SerializedName("duration")
    val duration: Int? =null,
    @SerializedName("video_type")
    val videoType: ProductInfo2? =null,
    @SerializedName("gen_video_type_desc")
    val genVideoTypeDesc: String? =null
) : Parcelable, Serializable {
    /**
     * The video type is rebuilt with ProductInfo2.valueOf from the written name, so a name missing
     * from that enum throws IllegalArgumentException while reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),

        parcel.readString(),

        if (parcel.readInt() == 0) null else parcel.readInt(),

        if (parcel.readInt() == 0) null else ProductInfo2.valueOf(parcel.readString()!!),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.draftInfo)
        parcel.writeString(this.cover)

        // Each nullable value is preceded by 0 when null, 1 when present
        val duration = this.duration
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The flag keeps a duration of 0 distinct from a missing one: 0 is written as the ints
            // 1 and 0, while null is written as a single 0.
            parcel.writeInt(duration)
        }
        val videoType = this.videoType
        if (videoType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(videoType.name)
        }
        parcel.writeString(this.genVideoTypeDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoDraftInfo> {
        override fun createFromParcel(parcel: Parcel): VideoDraftInfo {
            return VideoDraftInfo(parcel)
        }

        override fun newArray(size: Int): Array<VideoDraftInfo?> {
            return arrayOfNulls(size)
        }
    }
}
