/*
 * Holds up to four optional text reasons, one per package dimension (weight, width, height,
 * length), filled from JSON by Gson through the serialized names. It also writes those reasons to
 * a Parcel and reads them back. Writing and reading use the same fixed field order.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckProductParcelReason(
    @SerializedName("package_weight_reason")
    private var packageWeightReason: String? = null,

    @SerializedName("package_width_reason")
    private var packageWidthReason: String? = null,

    @SerializedName("package_height_reason")
    private var packageHeightReason: String? = null,

    @SerializedName("package_length_reason")
    private var packageLengthReason: String? = null,
) : Parcelable, Serializable {

    /**
     * Order is weight, width, height, length, and createFromParcel must read in this same order.
     * writeString accepts null, so an unset reason comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageWeightReason)
        parcel.writeString(packageWidthReason)
        parcel.writeString(packageHeightReason)
        parcel.writeString(packageLengthReason)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckProductParcelReason> {
        override fun createFromParcel(parcel: Parcel): CheckProductParcelReason {
            // The four reads fill the constructor parameters by position, so they land in the same
            // fields they were written from.
            return CheckProductParcelReason(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CheckProductParcelReason?> {
            return arrayOfNulls(size)
        }
    }

}
