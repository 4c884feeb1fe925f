/*
 * Wraps a status code, a message and an optional token-map payload, which Gson maps from JSON and
 * which moves between Android components as a Parcel. The nested data object is written inline
 * after a presence flag.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BatchDecryptTokenResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String = "",
    @SerializedName("data") val data: BatchDecryptTokenResponseData? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else BatchDecryptTokenResponseData.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // For a null payload the parcel holds code, message and then 0. Otherwise a 1 is followed
        // by the nested map's own fields.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BatchDecryptTokenResponse> {
        override fun createFromParcel(parcel: Parcel): BatchDecryptTokenResponse {
            return BatchDecryptTokenResponse(parcel)
        }

        override fun newArray(size: Int): Array<BatchDecryptTokenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
