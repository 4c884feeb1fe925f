/*
 * Carries a read-index reply: the st and code status values and the index itself as a long. It
 * parcels the three fields in declaration order, and its companion object named CREATOR is the
 * Parcelable factory that rebuilds it through the private constructor.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetUserReadIndexResponse(
    @SerializedName("st") val st: Int = 0,
    @SerializedName("code") val code: Int = 0,
    @SerializedName("index") val index: Long = 0L
) : Parcelable, Serializable {
    /**
     * The read order must mirror writeToParcel: two ints, then the long.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeLong(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetUserReadIndexResponse> {
        override fun createFromParcel(parcel: Parcel): GetUserReadIndexResponse {
            return GetUserReadIndexResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetUserReadIndexResponse?> {
            return arrayOfNulls(size)
        }
    }
}
