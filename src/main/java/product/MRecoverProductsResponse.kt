/*
 * Wraps a numeric code, a message and an MRecoverProductsData payload, mapped from the JSON keys
 * "code", "message" and "data". The parcel holds the code, then the message, then the nested
 * data's string list written inline. The reader takes them back in that same order.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MRecoverProductsResponse(
    @SerializedName("code")
    val code: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: MRecoverProductsData
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // The payload is written inline with no marker of its own, so it has to be read last.
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<MRecoverProductsResponse> {
        override fun createFromParcel(parcel: Parcel): MRecoverProductsResponse {
            // Kotlin evaluates arguments left to right, which matches the write order. The
            // companion is named CREATOR, so MRecoverProductsData.createFromParcel resolves to it.
            return MRecoverProductsResponse(
                parcel.readInt(),
                parcel.readString()!!,
                MRecoverProductsData.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MRecoverProductsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
