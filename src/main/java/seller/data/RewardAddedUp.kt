/*
 * Describes a reward with an icon, a required name, a description and hover details (picture, text
 * and link), mapped from JSON by Gson and passed between Android components as a Parcel. The
 * parcel layout mixes two kinds of field. The two images get an int presence flag followed by
 * their own parcel data. The four strings are written directly, since writeString stores null
 * itself. createFromParcel reads the same six slots in the same order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RewardAddedUp(
        @SerializedName("icon")
        val icon: Image? = null,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("desc")
        val desc: String? = null,
        @SerializedName("hover_pic")
        val hoverPic: Image? = null,
        @SerializedName("hover_desc")
        val hoverDesc: String? = null,
        @SerializedName("hover_link")
        val hoverLink: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    // Each nullable image is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (icon == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }
        dest.writeString(name)
        dest.writeString(desc)
        if (hoverPic == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            hoverPic.writeToParcel(dest, flags)
        }
        dest.writeString(hoverDesc)
        dest.writeString(hoverLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardAddedUp> = object : Parcelable.Creator<RewardAddedUp> {
            // name is a non-null String, so the value read for it is asserted with !!, which
            // throws NullPointerException if its slot holds null.
            override fun createFromParcel(parcel: Parcel): RewardAddedUp {
                return RewardAddedUp(
                        icon = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                        name = parcel.readString()!!,
                        desc = parcel.readString(),
                        hoverPic = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                        hoverDesc = parcel.readString(),
                        hoverLink = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RewardAddedUp?> = arrayOfNulls(size)
        }
    }
}
