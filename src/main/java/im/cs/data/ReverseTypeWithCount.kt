/*
 * Pairs an AfterSalesAction with a maximum count and an optional partial-refund flag, named for
 * JSON through Gson and passed as a Parcelable or a Serializable. The enum travels by its constant
 * name and is rebuilt with valueOf, so renaming a constant stops parcels written under the old
 * name from reading back. The nullable Boolean takes up to two ints: a presence flag, then 1 or 0.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.AfterSalesAction
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseTypeWithCount(
    @SerializedName("reverse_type")
    val reverseType: AfterSalesAction = AfterSalesAction.CANCEL,
    @SerializedName("max_count")
    val maxCount: Int = 0,
    @SerializedName("support_partial_refund")
    val supportPartialRefund: Boolean? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reverseType.name)
        parcel.writeInt(maxCount)
        if (supportPartialRefund == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: true writes 1 then 1, false writes 1 then 0, and null writes only 0. The
            // reader turns any non-zero second int into true.
            parcel.writeInt(if (supportPartialRefund) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseTypeWithCount> = ReverseTypeWithCountCreator()
    }
}

private class ReverseTypeWithCountCreator : Parcelable.Creator<ReverseTypeWithCount> {
    override fun createFromParcel(parcel: Parcel): ReverseTypeWithCount {
        return ReverseTypeWithCount(
            reverseType = AfterSalesAction.valueOf(parcel.readString()!!),
            maxCount = parcel.readInt(),
            supportPartialRefund = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )
    }

    override fun newArray(size: Int): Array<ReverseTypeWithCount?> {
        return arrayOfNulls(size)
    }
}
