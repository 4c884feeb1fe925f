/*
 * Holds the st, code and msg returned for a transfer request, with keys named for Gson. It is
 * parcelled as two ints followed by one string.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TransferConversationResponse(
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    companion object CREATOR : Parcelable.Creator<TransferConversationResponse> {
        override fun createFromParcel(parcel: Parcel): TransferConversationResponse {
            // Arguments are read left to right, so the order must stay int, int, string, as in
            // writeToParcel. If the two orders differ, code takes st's value and the string read
            // is misaligned.
            return TransferConversationResponse(parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TransferConversationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
