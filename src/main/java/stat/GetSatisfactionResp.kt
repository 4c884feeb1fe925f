/*
 * Wraps st, code and msg fields plus an optional GetSatisfactionRealResp payload, which Gson maps
 * from the keys st, code, msg and data. In a Parcel the order is st, code, msg, an int flag, and
 * then the payload's string when data is present. createFromParcel reads in the same order and
 * builds the payload through its CREATOR only when the flag is not 0.
 */
package stat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetSatisfactionResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("data") val data: GetSatisfactionRealResp? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // The flag tells the reader whether a payload follows; without it, createFromParcel could
        // not tell null data from data that is present.
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSatisfactionResp> {
        override fun createFromParcel(parcel: Parcel): GetSatisfactionResp {
            return GetSatisfactionResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null
                else GetSatisfactionRealResp.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<GetSatisfactionResp?> {
            return arrayOfNulls(size)
        }
    }

}
