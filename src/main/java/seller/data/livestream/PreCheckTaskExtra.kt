/*
 * Wraps the single file_fps string from JSON. Its parcel form is that one string, written by
 * writeToParcel and read back by the private constructor, so any added field must be appended to
 * both at the same position.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PreCheckTaskExtra(
    @SerializedName("file_fps") val fileFps: String? = null,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreCheckTaskExtra> = object : Parcelable.Creator<PreCheckTaskExtra> {
            override fun createFromParcel(parcel: Parcel): PreCheckTaskExtra = PreCheckTaskExtra(parcel)

            override fun newArray(size: Int): Array<PreCheckTaskExtra?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(fileFps)
    }
}
