/*
 * Summarises a template with its id, cover and video URLs, duration and usage amount. Gson maps it
 * from JSON, and it is carried as a Parcelable or Serializable. The three strings are written
 * directly, while each nullable Int is written as a flag and then, only when present, the value.
 * The creator must read them back in this same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TemplateBrief(@SerializedName("template_id") val templateId: String? = null,
                         @SerializedName("cover_url") val coverUrl: String? = null,
                         @SerializedName("video_url") val videoUrl: String? = null,
                         @SerializedName("duration") val duration: Int? = null,
                         @SerializedName("usage_amount") val usageAmount: Int? = null) : Parcelable,
    Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(templateId)
        out.writeString(coverUrl)
        out.writeString(videoUrl)
        // Example: duration 30 and usageAmount null produce the ints 1, 30, 0 after the three
        // strings, and reading yields 30 and null again.
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(duration)
        }
        if (usageAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(usageAmount)
        }
    }

    class TemplateBriefCreator : Parcelable.Creator<TemplateBrief> {
        override fun createFromParcel(parcel: Parcel): TemplateBrief {
            return TemplateBrief(
                parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                })

        }

        override fun newArray(size: Int): Array<TemplateBrief?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateBrief> = TemplateBriefCreator()
    }
}
