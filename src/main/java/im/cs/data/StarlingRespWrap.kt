/*
 * Wraps a single string received under the JSON key "data" and moves it through a Parcel as one
 * string, defaulting to an empty string.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StarlingRespWrap(
    @SerializedName("data")
    private val data: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<StarlingRespWrap> {
        override fun createFromParcel(parcel: Parcel): StarlingRespWrap {
            return StarlingRespWrap(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StarlingRespWrap?> {
            return arrayOfNulls(size)
        }
    }
}
