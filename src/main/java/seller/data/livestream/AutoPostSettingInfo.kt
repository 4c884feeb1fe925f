/*
 * Wraps one optional auto-post toggle for Gson and Parcel transport. On the Parcel the value is
 * stored as a presence int followed by the toggle only when it is present.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AutoPostSettingInfo(
    @SerializedName("auto_post_toggle")
    val autoPostToggle: Int? = null
) : Parcelable, Serializable {
    /**
     * A null toggle occupies one int (0); a toggle of 3 occupies two ints, 1 then 3. Reading must
     * consume exactly what writeToParcel produced, or whatever follows in the parcel is misread.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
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

    companion object CREATOR : Parcelable.Creator<AutoPostSettingInfo> {
        override fun createFromParcel(parcel: Parcel): AutoPostSettingInfo {
            return AutoPostSettingInfo(parcel)
        }

        override fun newArray(size: Int): Array<AutoPostSettingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
