/*
 * Holds a websocket URL string decoded from JSON and passes it through a Parcel as a single
 * string.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellerFronterUrlInfo(
    @SerializedName("websocket_url")
    val websocketUrl: String = "",
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.websocketUrl)
    }

    class SellerFronterUrlInfoCreator: Parcelable.Creator<SellerFronterUrlInfo> {
        override fun createFromParcel(parcel: Parcel): SellerFronterUrlInfo {
            // websocketUrl is non-null with an empty default, so the written string is never null
            // and the assertion succeeds for parcels this class wrote.
            return SellerFronterUrlInfo(
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SellerFronterUrlInfo?> {

            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerFronterUrlInfo> = SellerFronterUrlInfoCreator()
    }
}
