/*
 * Carries a message's body, title and publish time, all kept as strings that default to empty.
 * Gson maps them from JSON keys, and the Parcel form is three consecutive strings.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Get Message V2
 */
data class GetMessageDataV2(
    @SerializedName("body")
    private val body: String = "",
    @SerializedName("title")
    private val title: String = "",
    @SerializedName("publish_time_ts")
    private val publishTimeTs: String = ""
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<GetMessageDataV2> {
        /**
         * Arguments are read by position, so this order must match writeToParcel: body, title,
         * then publish time. Swapping the order on either side would quietly mix up the fields.
         */
        override fun createFromParcel(parcel: Parcel): GetMessageDataV2 {
            return GetMessageDataV2(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetMessageDataV2?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(body)
        parcel.writeString(title)
        parcel.writeString(publishTimeTs)
    }
}
