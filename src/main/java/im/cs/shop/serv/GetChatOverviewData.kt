/*
 * Groups four optional summary chat metrics as IndexCommon values, read from snake_case JSON keys
 * and parcelable for Android. Each field is written as an int presence flag followed, only when
 * the field is present, by the IndexCommon payload. ParcelCreator reads the flags and payloads
 * back in the same order as the constructor parameters.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.IndexCommon
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetChatOverviewData(
    @SerializedName(value="chat_enquired") val chatEnquired: IndexCommon? = null,
    @SerializedName(value="response_rate_in_24h") val responseRateIn24h: IndexCommon? = null,
    @SerializedName(value="satisfaction_rate") val satisfactionRate: IndexCommon? = null,
    @SerializedName(
        value="average_response_time") val averageResponseTime: IndexCommon? = null): Parcelable, Serializable {
    /**
     * The write order is chatEnquired, responseRateIn24h, satisfactionRate, averageResponseTime,
     * and it must match the creator. With only satisfactionRate set, the parcel holds 0, 0, 1, its
     * data, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(chatEnquired == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            chatEnquired.writeToParcel(out, flags)
        }
        if(responseRateIn24h == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            responseRateIn24h.writeToParcel(out, flags)
        }
        if(satisfactionRate == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            satisfactionRate.writeToParcel(out, flags)
        }
        if(averageResponseTime == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            averageResponseTime.writeToParcel(out, flags)
        }
    }
    override fun describeContents():
            Int {
        return 0
    }
    class ParcelCreator : Parcelable.Creator<GetChatOverviewData> {
        override fun createFromParcel(parcel: Parcel): GetChatOverviewData {
            // A flag of 0 yields null and reads nothing further, while any other value hands the
            // current parcel position to IndexCommon's creator for that field's payload.
            return GetChatOverviewData(
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else IndexCommon.CREATOR.createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<GetChatOverviewData?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GetChatOverviewData> = ParcelCreator()
    }
}
