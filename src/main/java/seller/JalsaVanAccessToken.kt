/*
 * Holds one optional access token string under the Gson key accesstoken and parcels it as a single
 * string.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class JalsaVanAccessToken(
    @SerializedName("accesstoken")
     val accesstoken: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accesstoken)
    }

    companion object CREATOR : Parcelable.Creator<JalsaVanAccessToken> {
        override fun createFromParcel(source: Parcel): JalsaVanAccessToken {
            // writeString and readString round-trip null, so an absent token comes back as null
            // without a marker.
            val accessToken = source.readString()
            return JalsaVanAccessToken(accesstoken = accessToken)
        }

        override fun newArray(size: Int): Array<JalsaVanAccessToken?> = arrayOfNulls(size)
    }
}
