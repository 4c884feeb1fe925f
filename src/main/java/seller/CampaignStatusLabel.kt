/*
 * Holds a campaign status label's text and its background and font color strings, mapped from JSON
 * keys by Gson, and lets the label be passed between Android components through a Parcel or by
 * Java serialization.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CampaignStatusLabel(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("font_color")
    val fontColor: String? = null
) :
    Parcelable, Serializable {
    /**
     * Reads the three strings in the same order that writeToParcel writes them. A field written as
     * null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(backgroundColor)
        parcel.writeString(fontColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CampaignStatusLabel> {
        override fun createFromParcel(parcel: Parcel): CampaignStatusLabel {
            return CampaignStatusLabel(parcel)
        }

        override fun newArray(size: Int): Array<CampaignStatusLabel?> {
            return arrayOfNulls(size)
        }
    }
}
