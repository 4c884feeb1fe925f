/*
 * Carries four optional strings that Gson maps from vid, product_id, video_description and
 * anchor_title, and moves them as a Parcel or a Serializable. Parceling is positional: each string
 * is written and read in declaration order with no tags or null markers, since writeString and
 * readString handle null themselves.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class NewPreCheckTask(
    @field:SerializedName("vid") private val vid: String? = null,
    @field:SerializedName("product_id") private val productId: String? = null,
    @field:SerializedName("video_description") private val videoDescription: String? = null,
    @field:SerializedName("anchor_title") private val anchorTitle: String? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * Adding or reordering a field means changing this method and the private constructor
     * together, or every later field would be read into the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vid)
        parcel.writeString(productId)
        parcel.writeString(videoDescription)
        parcel.writeString(anchorTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewPreCheckTask> = object : Parcelable.Creator<NewPreCheckTask> {
            override fun createFromParcel(parcel: Parcel): NewPreCheckTask {
                return NewPreCheckTask(parcel)
            }

            override fun newArray(size: Int): Array<NewPreCheckTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
