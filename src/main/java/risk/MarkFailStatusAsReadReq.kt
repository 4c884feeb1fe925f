/*
 * Holds an apply id string and a Long apply type, mapped by Gson and parceled in that order.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MarkFailStatusAsReadReq(
    @SerializedName("applyId")
    val applyId: String = "",
    @SerializedName("applyType")
    val applyType: Long = 0
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(applyId)
        // applyType goes in as a 64-bit long, so createFromParcel reads it with readLong after the
        // string to match the written layout.
        parcel.writeLong(applyType)
    }

    companion object CREATOR : Parcelable.Creator<MarkFailStatusAsReadReq> {
        override fun createFromParcel(parcel: Parcel): MarkFailStatusAsReadReq {
            // applyId is asserted non-null with !!, so a null string in the Parcel throws.
            return MarkFailStatusAsReadReq(
                applyId = parcel.readString()!!,
                applyType = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MarkFailStatusAsReadReq?> {
            return arrayOfNulls(size)
        }
    }
}
