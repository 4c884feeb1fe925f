/*
 * Pairs a float progress value with optional rich text and parcels both. The float is always
 * written first, then an int flag of 0 for no text, or 1 followed by the text's own data.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import common.RichText
import com.google.gson.annotations.SerializedName

data class Progress(
    @SerializedName("value") val value: Float = 0.0f,
    @SerializedName("rich_text") val richText: RichText? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(value)
        if (richText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            richText.writeToParcel(parcel, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Progress> {

            override fun createFromParcel(parcel: Parcel): Progress {
                return Progress(
                    value = parcel.readFloat(),
                    richText = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Progress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
