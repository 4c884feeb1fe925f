/*
 * Carries a code, a message and a required data payload, mapped from JSON by Gson and passed as a
 * Parcelable. The payload is written inline after the code and message with no presence flag.
 * Because of that, the parcel constructor always expects a ListReverseTypeResponseData at that
 * point and hands the parcel to its CREATOR.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListReverseTypeResponse(
    @SerializedName("code")
    private var code: Int,
    @SerializedName("message")
    private var message: String,
    @SerializedName("data")
    private var data: ListReverseTypeResponseData,
) : Parcelable,
    Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        ListReverseTypeResponseData.CREATOR.createFromParcel(parcel),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // No null flag is written because data is non-null by type; the reader consumes the
        // payload's fields directly.
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListReverseTypeResponse> {
            override fun createFromParcel(parcel: Parcel): ListReverseTypeResponse {
                return ListReverseTypeResponse(parcel)
            }

            override fun newArray(size: Int): Array<ListReverseTypeResponse?> = arrayOfNulls(size)
        }
    }
}
