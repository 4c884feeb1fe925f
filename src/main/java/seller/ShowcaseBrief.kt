/*
 * Describes a shop showcase card with a name, a summary and an optional image. It is parsed by
 * Gson and parceled as two strings, then a 0/1 flag, then the image's own parcel data only when
 * the image is present.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * app店铺橱窗
 */
data class ShowcaseBrief(
    @SerializedName("shop_name")
    val shopName: String? = null,
    @SerializedName("summary")
    val summary: String? = null,
    @SerializedName("image")
    val image: Image? = null,
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopName)
        parcel.writeString(summary)
        // Without this flag the reader could not tell a missing image from image data;
        // createFromParcel checks the same int before calling Image.CREATOR.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowcaseBrief> {
            override fun createFromParcel(parcel: Parcel): ShowcaseBrief {
                // Reads the fields positionally in write order: shopName, summary, then the
                // flagged image.
                return ShowcaseBrief(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<ShowcaseBrief?> {
                return arrayOfNulls(size)
            }
        }
    }
}
