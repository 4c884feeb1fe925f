/*
 * Request for the queued count of a shop, identified by pigeonShopId, built for Gson and parcelled
 * as a single string.
 */
package base_info

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * des 获取排队人数
 *
 * */
@SuppressLint("ParcelCreator")
data class GetQueuedCountReq(
    @SerializedName("pigeonShopId") val pigeonShopId: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.apply {
            // This is the only field, so the creator's single readString has to match this one
            // write. The empty-string default keeps the !! read from failing on parcels written
            // here.
            writeString(pigeonShopId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetQueuedCountReq> = GetQueuedCountReqCreator()
    }

    class GetQueuedCountReqCreator : Parcelable.Creator<GetQueuedCountReq> {
        override fun createFromParcel(parcel: Parcel): GetQueuedCountReq {
            return GetQueuedCountReq(
                pigeonShopId = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<GetQueuedCountReq?> {
            return arrayOfNulls(size)
        }
    }
}
