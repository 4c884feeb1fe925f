/*
 * Holds the visual style of a task card, its campaign text, colors, optional background image and
 * optional border settings, for Gson mapping and Parcel transfer. The first three strings are
 * non-null with empty defaults, so writeToParcel always writes a non-null value there and the
 * Parcel constructor reads them back with !!. The optional Image and Boolean each sit behind a 0/1
 * presence flag.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TaskCardStyle(
    @SerializedName("campaign_text") val campaignText: String = "",
    @SerializedName("font_color") val fontColor: String = "",
    @SerializedName("background_color") val backgroundColor: String = "",
    @SerializedName("campaign_background_image") val campaignBackgroundImage: Image? = null,
    @SerializedName("card_background_color") val cardBackgroundColor: String? = null,
    @SerializedName("has_border") val hasBorder: Boolean? = null,
    @SerializedName("border_color") val borderColor: String? = null
) : Parcelable, Serializable {
    /**
     * hasBorder takes two ints, the presence flag and then 1 or 0: a parcel holding 1 then 0
     * restores false, while a single 0 restores null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(campaignText)
        parcel.writeString(fontColor)
        parcel.writeString(backgroundColor)
        // The image follows its flag in Image's own Parcel layout and is read back with
        // Image.CREATOR.
        if (campaignBackgroundImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            campaignBackgroundImage.writeToParcel(parcel, flags)
        }
        parcel.writeString(cardBackgroundColor)
        if (hasBorder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasBorder) 1 else 0)
        }
        parcel.writeString(borderColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskCardStyle> {
        override fun createFromParcel(parcel: Parcel): TaskCardStyle {
            return TaskCardStyle(parcel)
        }

        override fun newArray(size: Int): Array<TaskCardStyle?> {
            return arrayOfNulls(size)
        }
    }
}
