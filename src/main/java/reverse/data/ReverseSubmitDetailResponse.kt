/*
 * Wraps a detail payload with a code and message as parsed by Gson, and parcels them as code, then
 * message, then the nested detail in that fixed order.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseSubmitDetailResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: ReverseSubmitDetail
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        ReverseSubmitDetail.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(code)
        writeString(message)
        // The detail goes last, so its own reads start right after the message.
        data.writeToParcel(this, flags)
    }
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReverseSubmitDetailResponse> {
        override fun createFromParcel(parcel: Parcel) = ReverseSubmitDetailResponse(parcel)
        override fun newArray(size: Int): Array<ReverseSubmitDetailResponse?> = arrayOfNulls(size)
    }
}
