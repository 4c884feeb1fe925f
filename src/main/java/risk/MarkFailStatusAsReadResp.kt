/*
 * Holds two ints and a non-null message, mapped by Gson and parceled as int, int, string in
 * declaration order.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MarkFailStatusAsReadResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Even the empty default msg writes a string, so the reader finds one string after the two
     * ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    companion object CREATOR : Parcelable.Creator<MarkFailStatusAsReadResp> {
        override fun createFromParcel(parcel: Parcel): MarkFailStatusAsReadResp {
            // The !! on readString throws if the Parcel held a null string where msg should be.
            return MarkFailStatusAsReadResp(
                st = parcel.readInt(),
                code = parcel.readInt(),
                msg = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MarkFailStatusAsReadResp?> {
            return arrayOfNulls(size)
        }
    }
}
