/*
 * Combines an optional icon Image, a title, a subtitle and an optional HoverTip, keyed for Gson
 * and passed by Parcel or Java serialization. Nested objects are written inline after a presence
 * flag and rebuilt through their own CREATOR. Because of this, the field order here must line up
 * with each nested type's own read and write.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BenefitSummary(
        @SerializedName("icon")
        val icon: Image? = null,
        @SerializedName("title")
        val title: String = "",
        @SerializedName("sub_title")
        val subTitle: String = "",
        @SerializedName("hover")
        val hover: HoverTip? = null,
) : Parcelable, Serializable {
    /**
     * title and subTitle are never null when written from this class, so the !! holds for parcels
     * from writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else HoverTip.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeString(subTitle)
        if (hover == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            hover.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BenefitSummary> {
        override fun createFromParcel(parcel: Parcel): BenefitSummary {
            return BenefitSummary(parcel)
        }

        override fun newArray(size: Int): Array<BenefitSummary?> {
            return arrayOfNulls(size)
        }
    }
}
