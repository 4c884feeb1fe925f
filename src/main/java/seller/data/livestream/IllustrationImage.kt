/*
 * Holds two optional ImageText values parsed from the JSON keys correct_image and incorrect_image,
 * and moves them through a Parcel. Each field is written in declared order as an int flag (0 for
 * null, 1 for present), followed by the nested ImageText data only when the flag is 1.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IllustrationImage(
    @SerializedName("correct_image")
    private val correctImage: ImageText? = null,
    @SerializedName("incorrect_image")
    private val incorrectImage: ImageText? = null,
) : Parcelable, Serializable {
    /**
     * Both conditions treat 0 as null and any other flag as present, and the reads must follow the
     * same order as writeToParcel.
     */
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else ImageText.CREATOR.createFromParcel(source),
        if (source.readInt() != 0) ImageText.CREATOR.createFromParcel(source) else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (correctImage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            correctImage.writeToParcel(this, flags)
        }
        if (incorrectImage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            incorrectImage.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IllustrationImage> = object : Parcelable.Creator<IllustrationImage> {
            override fun createFromParcel(source: Parcel): IllustrationImage = source.run { IllustrationImage(this) }

            override fun newArray(size: Int): Array<IllustrationImage?> = arrayOfNulls(size)
        }
    }
}
