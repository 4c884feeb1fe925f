/*
 * Holds two optional flags for combining and splitting packages, with Gson key names. It is
 * parcelable so it can be nested inside the ShippingOptions parcel behind a presence flag.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SplitCombineConf(
    @SerializedName("combine_pkg_enabled") val combinePkgEnabled: Boolean? = null,
    @SerializedName("split_pkg_enabled") val splitPkgEnabled: Boolean? = null
) : Parcelable, Serializable {
    /**
     * Reads combinePkgEnabled and then splitPkgEnabled. Each is a presence int followed, when that
     * int is non-zero, by a value int, so the order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (combinePkgEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // takeIf yields 1 when the flag is true and null otherwise, so the elvis operator
            // turns false into 0.
            parcel.writeInt(1.takeIf { combinePkgEnabled } ?: 0)
        }
        if (splitPkgEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(1.takeIf { splitPkgEnabled } ?: 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SplitCombineConf> {
        override fun createFromParcel(parcel: Parcel): SplitCombineConf {
            return SplitCombineConf(parcel)
        }

        override fun newArray(size: Int): Array<SplitCombineConf?> {
            return arrayOfNulls(size)
        }
    }
}
