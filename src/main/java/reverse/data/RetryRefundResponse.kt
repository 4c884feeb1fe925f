/*
 * Wraps a code, a message and a list of RetryRefundDetail entries from JSON, and flattens them
 * into a Parcel. The list is stored as a count followed by each detail's own fields.
 * createFromParcel must read in exactly the write order of code, message, count, then details, or
 * every later value shifts.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RetryRefundResponse(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("message") var message: String = "",
    @SerializedName("data") var data: List<RetryRefundDetail> = listOf(),
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(message)
        // Count first, then each detail without a per-item marker
        out.writeInt(data.size)
        for (detail in data) {
            detail.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetryRefundResponse> {
        override fun createFromParcel(parcel: Parcel): RetryRefundResponse {
            // Each read here mirrors one write in writeToParcel, taken in the same order.
            val code = parcel.readInt()
            val message = parcel.readString()!!
            val size = parcel.readInt()
            // The count sizes the list and bounds the loop; with a count of 2, two details are
            // read one after another, each taking the single string that detail wrote.
            val data = ArrayList<RetryRefundDetail>(size)
            for (i in 0 until size) {
                data.add(RetryRefundDetail.CREATOR.createFromParcel(parcel))
            }
            return RetryRefundResponse(code, message, data)
        }

        override fun newArray(size: Int): Array<RetryRefundResponse?> {
            return arrayOfNulls(size)
        }
    }
}
