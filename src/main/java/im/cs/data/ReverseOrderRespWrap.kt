/*
 * Wraps an optional ReverseOrderDetail under the JSON key data. Parcelling writes a presence flag
 * and then, only when the detail is present, the detail's own fields.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseOrderRespWrap(
    @SerializedName("data")
    val data: ReverseOrderDetail? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.let {
            if (it == null) {
                // A 0 means no detail follows, so null data parcels as a single int 0. Otherwise 1
                // is followed by everything ReverseOrderDetail.writeToParcel writes.
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseOrderRespWrap> = ReverseOrderRespWrapCreator()
    }

}

private class ReverseOrderRespWrapCreator : Parcelable.Creator<ReverseOrderRespWrap> {
    override fun createFromParcel(dest: Parcel): ReverseOrderRespWrap {
        return ReverseOrderRespWrap(
            data = when (dest.readInt() == 0) {
                true -> null
                // ReverseOrderDetail.CREATOR continues reading from the same position, right after
                // the flag.
                false -> ReverseOrderDetail.CREATOR.createFromParcel(dest)
            }
        )
    }

    override fun newArray(size: Int): Array<ReverseOrderRespWrap?> {
        return arrayOfNulls(size)
    }

}
