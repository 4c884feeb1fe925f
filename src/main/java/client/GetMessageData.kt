/*
 * Holds one message body string, filled by Gson from the JSON key "body", and passes it between
 * components as a single Parcel string or through Java serialization.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Get Message V1
 */
data class GetMessageData(
    @SerializedName("body")
    private val body: String = ""
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<GetMessageData> {
        /**
         * Reads back the one string that writeToParcel wrote, so the two methods must stay in step
         * if a field is added.
         */
        override fun createFromParcel(parcel: Parcel): GetMessageData {
            return GetMessageData(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetMessageData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(body)
    }
}
