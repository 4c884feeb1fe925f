/*
 * Carries two integers from a report-submission response, check_code and max_report_count, each 0
 * when the JSON omits it.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReportCustomerSubmitRespData constructor(
    @SerializedName("check_code") val checkCode: Int = 0,
    @SerializedName("max_report_count") val maxReportCount: Int = 0,
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel reads are positional, so checkCode must stay first and maxReportCount second,
        // both here and in createFromParcel.
        dest.writeInt(checkCode)
        dest.writeInt(maxReportCount)
    }

    companion object CREATOR : Parcelable.Creator<ReportCustomerSubmitRespData> {
        override fun createFromParcel(source: Parcel): ReportCustomerSubmitRespData {
            // Named arguments are evaluated in the order written, so the first readInt fills
            // checkCode.
            return ReportCustomerSubmitRespData(
                checkCode = source.readInt(),
                maxReportCount = source.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ReportCustomerSubmitRespData?> {
            return arrayOfNulls(size)
        }
    }
}
