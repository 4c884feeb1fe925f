/*
 * Response with only a code and a message and no payload, so unlike the responses above it writes
 * no presence flag; Gson fills both fields from the keys code and message.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerSetUnInterruptResp(
    @field:SerializedName("code") val code: Int = 0,
    @field:SerializedName("message") val message: String = ""
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuyerSetUnInterruptResp> {
            // Reads the int before the string, mirroring writeToParcel. The !! holds because
            // message is a non-null String and so is never written as null.
            override fun createFromParcel(parcel: Parcel): BuyerSetUnInterruptResp {
                return BuyerSetUnInterruptResp(
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BuyerSetUnInterruptResp?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }
}
