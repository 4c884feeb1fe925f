/*
 * Response to a set-working-time call that holds only a result code and a message, read from JSON
 * via Gson and passed through Parcels as an int followed by a string.
 */
package seller.seller_shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerSetWorkingTimeResp(
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("message")
    private val message: String = ""
) : Serializable,Parcelable {
    /**
     * The code is read before the message to match writeToParcel. A null string at the message
     * position makes the !! throw.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SellerSetWorkingTimeResp> {
            override fun createFromParcel(parcel: Parcel): SellerSetWorkingTimeResp {
                return SellerSetWorkingTimeResp(parcel)
            }

            override fun newArray(size: Int): Array<SellerSetWorkingTimeResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
