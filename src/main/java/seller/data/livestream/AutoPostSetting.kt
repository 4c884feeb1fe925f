/*
 * Carries an optional auto-post enable flag and toggle value from JSON and across Parcels. Each
 * field is written as a presence int and then, only if present, its value, and the constructor
 * reads them in that same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AutoPostSetting(
    @SerializedName("auto_post_enable")
    val autoPostEnable: Boolean? = null,
    @SerializedName("auto_post_toggle")
    val autoPostToggle: Int? = null
) : Parcelable, Serializable {
    /**
     * The Boolean travels as an int, so any nonzero value reads back as true. Example: ints 1, 1,
     * 0 decode as enable = true and toggle = null, because the third int is a 0 flag.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (autoPostEnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (autoPostEnable) 1 else 0)
        }
        if (autoPostToggle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(autoPostToggle)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoPostSetting> {
        override fun createFromParcel(parcel: Parcel): AutoPostSetting {
            return AutoPostSetting(parcel)
        }

        override fun newArray(size: Int): Array<AutoPostSetting?> {
            return arrayOfNulls(size)
        }
    }
}
