/*
 * Holds one pre-check outcome as six nullable strings. Gson maps them from the JSON keys, and
 * Android components can pass the object as a Parcelable or through Java serialization. The parcel
 * form is the six strings in declaration order, written by writeToParcel and read back by the
 * private constructor through CREATOR.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PreCheckResult(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("education_link") val educationLink: String? = null,
    @SerializedName("starling_key_title") val starlingKeyTitle: String? = null,
    @SerializedName("starling_key_content") val starlingKeyContent: String? = null,
    @SerializedName("starling_key_education_link") val starlingKeyEducationLink: String? = null,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreCheckResult> = object : Parcelable.Creator<PreCheckResult> {
            override fun createFromParcel(parcel: Parcel): PreCheckResult = PreCheckResult(parcel)

            override fun newArray(size: Int): Array<PreCheckResult?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. A null written by
     * writeString comes back as null, so every field round-trips unchanged, including absent ones.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(title)
        writeString(content)
        writeString(educationLink)
        writeString(starlingKeyTitle)
        writeString(starlingKeyContent)
        writeString(starlingKeyEducationLink)
    }
}
