/*
 * Holds the config payload as a string-to-string map and flattens it into a Parcel as a count
 * followed by alternating keys and values, which the creator reads back into an ordered map.
 */
package buyer.buyer_config

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealBuyerGetConfigResp(
    @SerializedName("data")
    val data: Map<String, String> = emptyMap()
): Parcelable, Serializable  {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count tells the reader how many pairs to read; for the map {a=1, b=2} the parcel
        // holds 2, a, 1, b, 2.
        out.writeInt(data.size)
        for ((key, value) in data) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    class RealBuyerGetConfigRespCreator : Parcelable.Creator<RealBuyerGetConfigResp> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RealBuyerGetConfigResp {
            val size: Int = parcel.readInt()
            // LinkedHashMap keeps entries in parcel order, and a key read twice keeps its later
            // value; the count read above sizes it.
            val map = LinkedHashMap<String?, String?>(size)
            for (index in 0 until size) {
                map[parcel.readString()] = parcel.readString()
            }
            return RealBuyerGetConfigResp(map as Map<String, String>)
        }

        override fun newArray(size: Int): Array<RealBuyerGetConfigResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RealBuyerGetConfigResp> = RealBuyerGetConfigRespCreator()
    }
}
