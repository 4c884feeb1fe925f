/*
 * Wraps a list of ReverseOrder entries for Gson and parcelling. The list is written as a count
 * followed by each element, and it is read back by taking the count and calling
 * ReverseOrder.CREATOR that many times.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseOrderList(
    @SerializedName("reverse_order_list")
    val reverseOrderList: List<ReverseOrder> = emptyList(),
) : Parcelable, Serializable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many elements follow. An empty list writes
        // only 0 and reads back as an empty ArrayList.
        dest.writeInt(reverseOrderList.size)
        reverseOrderList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseOrderList> = ReverseOrderListCreator()
    }

}

private class ReverseOrderListCreator : Parcelable.Creator<ReverseOrderList> {
    override fun createFromParcel(dest: Parcel): ReverseOrderList {
        val size = dest.readInt()
        return ReverseOrderList(
            reverseOrderList = ArrayList<ReverseOrder>(size).apply {
                repeat(size) {
                    // Each element was written by its own writeToParcel and is read through
                    // ReverseOrder.CREATOR. These two must consume the same slots, or every later
                    // element is misread.
                    add(ReverseOrder.CREATOR.createFromParcel(dest))
                }
            }
        )
    }

    override fun newArray(size: Int): Array<ReverseOrderList?> {
        return arrayOfNulls(size)
    }

}
