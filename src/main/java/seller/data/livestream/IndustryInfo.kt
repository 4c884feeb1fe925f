/*
 * Holds three nullable strings from JSON, of which only text is exposed, through getText. It
 * parcels them as id, starlingKey, text in that exact order, which the Parcel constructor reads
 * back by position.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IndustryInfo(
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("starling_key")
    private val starlingKey: String? = null,
    @SerializedName("text")
    private val text: String? = null,
) : Parcelable, Serializable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(starlingKey)
        writeString(text)
    }

    /**
     * Returns the raw text value, which is null when the JSON key was absent or the Parcel held a
     * null string.
     */
    fun getText(): String? = text

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndustryInfo> = object : Parcelable.Creator<IndustryInfo> {
            override fun createFromParcel(source: Parcel): IndustryInfo = source.run { IndustryInfo(this) }

            override fun newArray(size: Int): Array<IndustryInfo?> = arrayOfNulls(size)
        }
    }
}
