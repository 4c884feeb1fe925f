/*
 * Groups a list of bill lines with an optional total, with JSON keys mapped by Gson and the object
 * carried in parcels. The list is written as a count followed by each item's own parcel data, and
 * the total as a 0/1 flag followed by its data. The constructor reads both in that same order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BillSummary(
    @SerializedName("bill_items") val billItems: List<BillItems> = listOf(),
    @SerializedName("total") val total: Price? = null
): Parcelable, Serializable {
    /**
     * The count is read first, so a count of 3 gives the range 0 until 3 and three BillItems reads
     * from consecutive parcel positions. An empty list writes 0 and reads back as empty.
     */
    private constructor(parcel: Parcel) : this(
        (with(parcel) { 0 until readInt() }).map {
            BillItems.CREATOR.createFromParcel(parcel) }.toMutableList(),
        with(parcel) { if (readInt() == 0) null else Price.CREATOR.createFromParcel(this)}
        )
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(billItems.size)
        billItems.forEach { it.writeToParcel(dest, flags) }

        if (total == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            total.writeToParcel(dest, flags)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BillSummary> = object : Parcelable.Creator<BillSummary> {
            override fun createFromParcel(source: Parcel) = BillSummary(source)
            override fun newArray(size: Int) = arrayOfNulls<BillSummary>(size)
        }
    }


}
