/*
 * Describes a request for history messages: user and shop identifiers, a cursor, a direction and a
 * page size, with JSON keys for Gson. It is parcelled field by field in constructor order, with
 * strings and longs interleaved, and the private Parcel constructor reads them in that same order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetHistoryMsgReq(
    @SerializedName("pigeonUid") val pigeonUid: String = "",
    @SerializedName("cursor") val cursor: Long = 0L,
    @SerializedName("direction") val direction: Long = 0L,
    @SerializedName("size") val size: Long = 0L,
    @SerializedName("pigeonShopId") val pigeonShopId: String = ""
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonUid)
        parcel.writeLong(cursor)
        parcel.writeLong(direction)
        parcel.writeLong(size)
        parcel.writeString(pigeonShopId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetHistoryMsgReq> {
            override fun createFromParcel(parcel: Parcel): GetHistoryMsgReq {
                return GetHistoryMsgReq(parcel)
            }

            override fun newArray(size: Int): Array<GetHistoryMsgReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}
