/*
 * Wraps a list of ReportReasonInfo entries with two ints and a message. The list goes into the
 * Parcel as a count followed by each entry's own writeToParcel output. createFromParcel reads the
 * count, then calls ReportReasonInfo.CREATOR that many times, so both sides must consume exactly
 * the same bytes per entry.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class GetReportReasonsResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: List<ReportReasonInfo> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)

        parcel.writeInt(data.size)
        for (reason in data) {
            reason.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetReportReasonsResp> {
        override fun createFromParcel(parcel: Parcel): GetReportReasonsResp {
            val st = parcel.readInt()
            val code = parcel.readInt()
            val msg = parcel.readString()!!

            // The count also presizes the ArrayList. For example, a count of 3 yields three
            // CREATOR reads, and 0 yields an empty list.
            val size = parcel.readInt()
            val data = ArrayList<ReportReasonInfo>(size)
            for (i in 0 until size) {
                data.add(ReportReasonInfo.CREATOR.createFromParcel(parcel))
            }

            return GetReportReasonsResp(st = st, code = code, msg = msg, data = data)
        }

        override fun newArray(size: Int): Array<GetReportReasonsResp?> {
            return arrayOfNulls(size)
        }
    }
}
