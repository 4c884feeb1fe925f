/*
 * Describes a video by id, url and optional height, width and duration, mapped from JSON by Gson
 * and carried in a Parcel; each optional number is written as a presence int followed by the
 * value.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoMessage(
    @field:SerializedName("vID")
    val vID: String = "",
    @field:SerializedName("url")
    val url: String = "",
    @field:SerializedName("height")
    val height: Long? = null,
    @field:SerializedName("width")
    val width: Long? = null,
    @field:SerializedName("duration")
    val duration: Double? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoMessage> {
            // Height and width are Longs, so each is read with readLong after a nonzero flag; a
            // flag of 0 leaves the field null and consumes nothing more.
            override fun createFromParcel(parcel: Parcel): VideoMessage = VideoMessage(
                vID = parcel.readString()!!,
                url = parcel.readString()!!,
                height = parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                width = parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                duration = parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() }
            )

            override fun newArray(size: Int): Array<VideoMessage?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // vID and url are non-null, so CREATOR's !! holds for parcels written here.
        out.writeString(vID)
        out.writeString(url)
        out.writeInt(if (height == null) 0 else 1)
        height?.let { out.writeLong(it) }
        out.writeInt(if (width == null) 0 else 1)
        width?.let { out.writeLong(it) }
        out.writeInt(if (duration == null) 0 else 1)
        duration?.let { out.writeDouble(it) }
    }
}
