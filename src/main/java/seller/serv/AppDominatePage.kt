/*
 * Holds an optional action and data string, mapped from the JSON keys "action" and "data", and
 * carries them through a Parcel or Java serialization.
 */
package seller.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlin.jvm.JvmField
import com.google.gson.annotations.SerializedName

data class AppDominatePage(
    @SerializedName("action")
    val action: String? = null,

    @SerializedName("data")
    val data: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppDominatePage> {
            override fun createFromParcel(parcel: Parcel): AppDominatePage =
                AppDominatePage(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<AppDominatePage?> =
                arrayOfNulls(size)
        }
    }
}
