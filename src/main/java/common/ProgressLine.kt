/*
 * Wraps the ordered list of progress line items decoded by Gson. It sends the list through a
 * Parcel as a count followed by each item, written by ProgressLineItem and read back by its
 * CREATOR.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProgressLine(
    @SerializedName("progress_line")
    var progressLine: List<ProgressLineItem> = listOf()
): Parcelable, Serializable{
    /**
     * Reads the count first and presizes the list, then reads exactly that many items. An empty
     * list round-trips as just the count 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { count ->
            ArrayList<ProgressLineItem>(count).apply {
                repeat(count) { add(ProgressLineItem.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(progressLine.size)
        progressLine.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProgressLine> {
        override fun createFromParcel(parcel: Parcel): ProgressLine {
            return ProgressLine(parcel)
        }

        override fun newArray(size: Int): Array<ProgressLine?> {
            return arrayOfNulls(size)
        }
    }
}
