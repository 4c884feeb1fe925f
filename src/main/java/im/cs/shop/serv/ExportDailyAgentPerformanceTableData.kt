/*
 * Wraps the single download_url string for an exported daily agent performance table so it can
 * cross Android component boundaries as a Parcelable. The parcel holds just that one string, which
 * may be null.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExportDailyAgentPerformanceTableData (
    @SerializedName("download_url") val downloadUrl: String? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<ExportDailyAgentPerformanceTableData> {
            // Reading one string mirrors writeToParcel, and a null URL survives the round trip.
            override fun createFromParcel(parcel: Parcel): ExportDailyAgentPerformanceTableData {
                return ExportDailyAgentPerformanceTableData(
                    parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<ExportDailyAgentPerformanceTableData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadUrl)
    }
    override fun describeContents(): Int {
        return 0
    }
}
