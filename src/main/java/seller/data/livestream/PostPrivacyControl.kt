/*
 * Holds two optional post privacy switches, decoded from JSON and parcelled so that null, true and
 * false all survive the round trip.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostPrivacyControl(
    @SerializedName("allow_comment")
    val allowComment: Boolean? = null,
    @SerializedName("allow_content_reuse")
    val allowContentReuse: Boolean? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean? takes up to two ints: a presence flag, then 1 or 0. For example,
        // allowComment = false writes 1, 0, and null writes only 0.
        parcel.writeInt(allowComment?.let { 1 } ?: 0); allowComment?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(allowContentReuse?.let { 1 } ?: 0); allowContentReuse?.let { parcel.writeInt(if (it) 1 else 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostPrivacyControl> {
            override fun createFromParcel(parcel: Parcel): PostPrivacyControl {
                return PostPrivacyControl(
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
                )
            }

            override fun newArray(size: Int): Array<PostPrivacyControl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
