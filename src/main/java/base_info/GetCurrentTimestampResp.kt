/*
 * Holds the server's current timestamp and a delaySecond value, which Gson reads through the
 * serialized names and Android passes around as a Parcelable. Both fields are non-null with zero
 * defaults. writeToParcel writes a long and then an int with no presence flags, and
 * GetCurrentTimestampRespCreator reads them back in that same order.
 */
package base_info

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * des 服务器当前时间
 *
 * */
@SuppressLint("ParcelCreator")
data class GetCurrentTimestampResp(
    @SerializedName("currentTimestamp") val currentTimestamp: Long = 0L,
    @SerializedName("delaySecond") val delaySecond: Int = 0
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.apply {
            writeLong(currentTimestamp)
            writeInt(delaySecond)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCurrentTimestampResp> =
            GetCurrentTimestampRespCreator()
    }

    class GetCurrentTimestampRespCreator : Parcelable.Creator<GetCurrentTimestampResp> {
        override fun createFromParcel(parcel: Parcel): GetCurrentTimestampResp {
            return GetCurrentTimestampResp(
                currentTimestamp = parcel.readLong(),
                delaySecond = parcel.readInt(),
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator needs for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<GetCurrentTimestampResp?> {
            return arrayOfNulls(size)
        }
    }
}
