/*
 * Holds two public integers from a report check response, checkCode and maxReportCount. They are
 * mapped from JSON by SerializedName and written to a Parcel as two ints in declaration order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CanReportCustomerRespData(
        @SerializedName("check_code")
        val checkCode: Int = 0,
        @SerializedName("max_report_count")
        val maxReportCount: Int = 0,
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads by position, so swapping these writes would swap the two values
        // without any error.
        parcel.writeInt(checkCode)
        parcel.writeInt(maxReportCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CanReportCustomerRespData> {
        override fun createFromParcel(parcel: Parcel): CanReportCustomerRespData {
            return CanReportCustomerRespData(
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CanReportCustomerRespData?> {
            return arrayOfNulls(size)
        }
    }

}
