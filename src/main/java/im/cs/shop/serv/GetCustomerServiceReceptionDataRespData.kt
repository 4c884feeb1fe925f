/*
 * Carries a customer-service reception snapshot, today's reception count and a delay in seconds,
 * read from JSON through the Gson names and passed between Android components as a Parcelable.
 * Each nullable Int is written as an Int presence flag followed by the value, and the nested
 * creator reads them back in the same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class GetCustomerServiceReceptionDataRespData(
    // 今日接待量
    @SerializedName("today_reception_count")
    val todayReceptionCount: Int? = null,
    // 延迟秒数
    @SerializedName("delay_second")
    val delaySecond: Int? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For todayReceptionCount 5 and delaySecond null the parcel holds 1, 5, 0; the creator reads
     * flag 1 then 5, then flag 0, which yields null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (todayReceptionCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(todayReceptionCount)
        }
        if (delaySecond == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(delaySecond)
        }
    }

    class ReceptionDataRespDataCreator : Parcelable.Creator<GetCustomerServiceReceptionDataRespData> {
        override fun createFromParcel(parcel: Parcel): GetCustomerServiceReceptionDataRespData =
            GetCustomerServiceReceptionDataRespData(
                todayReceptionCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                delaySecond = if (parcel.readInt() == 0) null else parcel.readInt()
            )

        override fun newArray(size: Int): Array<GetCustomerServiceReceptionDataRespData?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR =
            ReceptionDataRespDataCreator() as Parcelable.Creator<GetCustomerServiceReceptionDataRespData>
    }
}
