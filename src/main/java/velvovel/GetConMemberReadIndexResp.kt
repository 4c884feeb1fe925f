/*
 * Holds the reply to a read-index request: a status, a code, a message and a map from Long to
 * Long, each named for Gson by its JSON key. writeToParcel and CREATOR.createFromParcel must agree
 * on one layout: st, code and msg, then the entry count, then each key followed by its value.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetConMemberReadIndexResp(
    @SerializedName("st")
    private val st: Int = 0,
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("msg")
    private val msg: String = "",
    @SerializedName("readIndexs")
    private val readIndexs: Map<Long, Long> = emptyMap()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(st)
        out.writeInt(code)
        out.writeString(msg)
        // The count comes first so the reader knows how many pairs follow; for the map {5 to 10, 7
        // to 3} the parcel gets 2, 5, 10, 7, 3.
        out.writeInt(readIndexs.size)
        for ((key, value) in readIndexs) {
            out.writeLong(key)
            out.writeLong(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetConMemberReadIndexResp> {
        override fun createFromParcel(parcel: Parcel): GetConMemberReadIndexResp {
            val status = parcel.readInt()
            val code = parcel.readInt()
            val message = parcel.readString()
            val size = parcel.readInt()
            val readIndexes = mutableMapOf<Long, Long>()
            // A stored count of zero gives an empty map, and if a key is read twice the later
            // value wins.
            for (i in 0 until size) {
                val key = parcel.readLong()
                val value = parcel.readLong()
                readIndexes[key] = value
            }
            return GetConMemberReadIndexResp(status, code, message!!, readIndexes)
        }

        override fun newArray(size: Int): Array<GetConMemberReadIndexResp?> {
            return arrayOfNulls(size)
        }
    }
}
