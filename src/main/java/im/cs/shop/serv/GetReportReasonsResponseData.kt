/*
 * Holds the ReportReasonInfo entries decoded from the JSON "reasons" key, parcelled as a count
 * followed by each entry in list order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetReportReasonsResponseData(
    @SerializedName("reasons")
    val reasons: List<ReportReasonInfo> = listOf()
) : Parcelable, Serializable {
    /**
     * Reads the count first, then calls the ReportReasonInfo creator once per entry; a count of 0
     * leaves the list empty, matching the default.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<ReportReasonInfo>().apply {
            repeat(parcel.readInt()) {
                add(ReportReasonInfo.CREATOR.createFromParcel(parcel))
            }
        }
    )

    /**
     * Each entry writes itself with the same flags, so the bytes after the count follow
     * ReportReasonInfo's own layout, and the creator must consume exactly that per entry.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(reasons.size)
        reasons.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetReportReasonsResponseData> {
        override fun createFromParcel(parcel: Parcel): GetReportReasonsResponseData {
            return GetReportReasonsResponseData(parcel)
        }

        override fun newArray(size: Int): Array<GetReportReasonsResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
