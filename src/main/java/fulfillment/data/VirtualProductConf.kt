/*
 * Wraps one optional virtual-product switch with a Gson key name. It is parcelled as a presence
 * int followed, when present, by a value int.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class VirtualProductConf(
    @SerializedName("virtual_enable") val virtualEnable: Boolean? = null
) : Parcelable, Serializable {
    /**
     * A null value is read from 0, true from 1 then 1, and false from 1 then 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (virtualEnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // takeIf yields 1 only when virtualEnable is true, and the elvis operator writes 0 for
            // false.
            parcel.writeInt(1.takeIf { virtualEnable } ?: 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VirtualProductConf> {
        override fun createFromParcel(parcel: Parcel): VirtualProductConf {
            return VirtualProductConf(parcel)
        }

        override fun newArray(size: Int): Array<VirtualProductConf?> {
            return arrayOfNulls(size)
        }
    }
}
