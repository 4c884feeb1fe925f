/*
 * Pairs a nullable name and id from JSON and parcels them as two strings, name first, then id.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LearningTipOption(
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("id")
    private val id: String? = null,
) : Parcelable, Serializable {
    /**
     * The values are read by position, and both are strings that nothing checks. Swapping the
     * order here or in writeToParcel would put each value into the other field without raising any
     * error.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LearningTipOption> = object : Parcelable.Creator<LearningTipOption> {
            override fun createFromParcel(source: Parcel): LearningTipOption = source.run { LearningTipOption(this) }

            override fun newArray(size: Int): Array<LearningTipOption?> = arrayOfNulls(size)
        }
    }
}
